package com.pelvatec.patriarch.net.retrofit

import com.smart.android.utils.Logger

/**
 * Default list error handler; passes only throwable.toString() to Logger.e, no stack trace.
 */
internal object logListError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.e(throwable.toString())
    }
}
