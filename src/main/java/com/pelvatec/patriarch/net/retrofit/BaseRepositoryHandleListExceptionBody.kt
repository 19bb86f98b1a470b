/*
 * Hands block's result to success; if block or success throws, error receives the Throwable, and
 * complete runs either way.
 */
package com.pelvatec.patriarch.net.retrofit

import kotlinx.coroutines.CoroutineScope

suspend fun <T> CoroutineScope.handleListExceptionBody(
    success: suspend CoroutineScope.(T) -> Unit,
    block: suspend CoroutineScope.() -> T,
    complete: suspend CoroutineScope.() -> Unit,
    error: suspend CoroutineScope.(Throwable) -> Unit
) {
    try {
        success(block())
    } catch (e: Throwable) {
        error(e)
    } finally {
        complete()
    }
}
