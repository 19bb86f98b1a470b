/*
 * Gives view models coroutine helpers that run work in viewModelScope and hand any thrown error to
 * a handler rather than letting it escape the coroutine.
 */
package com.pelvatec.patriarch.ui.mine.myinfo

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel :ViewModel(),LifecycleObserver {

    val errorLiveData: MutableLiveData<Throwable> = MediatorLiveData()

    /**
     * Uses an empty handler, so errors are dropped silently and the block's result is discarded.
     */
    fun <T> launch(block: suspend () -> T) {
        launch(block) {}
    }

    fun <T> launch(
        block: suspend () -> T,
        catchBlock: suspend (Throwable) -> Unit
    ) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                catchBlock(e)
            }
        }
    }

    @Deprecated(
        "",
        ReplaceWith("kotlin.runCatching")
    )
    suspend fun <T> _tryCatch(
        tryBlcok: suspend () -> T,
        catchBlock: suspend (Throwable) -> Unit
    ) {
        coroutineScope {
            try {
                tryBlcok()
            } catch (e: Throwable) {
                // LiveData requires setting value on the main thread. The error is published
                // before catchBlock runs.
                errorLiveData.value = e
                catchBlock(e)
            }
        }
    }
}
