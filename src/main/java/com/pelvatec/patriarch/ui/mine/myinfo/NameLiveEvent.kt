/*
 * Delivers each set value to observers at most once. setValue raises a pending flag, and observe
 * wraps each observer so that it fires only if it atomically clears that flag first.
 */
package com.pelvatec.patriarch.ui.mine.myinfo

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class NameLiveEvent<T> : MutableLiveData<T>() {


    private val pending = AtomicBoolean(false)

    @MainThread
    public override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun clear() {
        // Because clearing goes through setValue, observers receive null once.
        value = null
    }

    @MainThread
    public override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }
        // Deliver each set value only once
        super.observe(owner, Observer<T> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }


}
