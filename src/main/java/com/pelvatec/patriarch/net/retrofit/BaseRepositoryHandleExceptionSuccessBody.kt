/*
 * Passes block's result to success, sends any Throwable to error, then runs complete on both
 * paths.
 */
package com.pelvatec.patriarch.net.retrofit

import kotlinx.coroutines.CoroutineScope

suspend fun <T> CoroutineScope.handleExceptionSuccessBody(
    success: suspend CoroutineScope.(T) -> Unit,
    block: suspend CoroutineScope.() -> T,
    complete: suspend CoroutineScope.() -> Unit,
    error: suspend CoroutineScope.(Throwable) -> Unit
) {
    try {
        // A throw inside success also reaches error.
        success(block())
    } catch (e: Throwable) {
        error(e)
    } finally {
        complete()
    }
}
