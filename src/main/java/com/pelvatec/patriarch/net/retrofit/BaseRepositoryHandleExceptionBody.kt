/*
 * Runs block and passes any Throwable it throws to error; complete runs last on both paths.
 */
package com.pelvatec.patriarch.net.retrofit

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.handleExceptionBody(
    block: suspend CoroutineScope.() -> Unit,
    complete: suspend CoroutineScope.() -> Unit,
    error: suspend CoroutineScope.(Throwable) -> Unit
) {
    try {
        block()
    } catch (e: Throwable) {
        error(e)
    } finally {
        complete()
    }
}
