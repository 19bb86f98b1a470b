/*
 * Calls error with the given throwable; any exception error throws propagates to the caller.
 */
package com.pelvatec.patriarch.net.retrofit

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.launchGoErrorBody(
    error: suspend CoroutineScope.(Throwable) -> Unit,
    throwable: Throwable
) {
    error(throwable)
}
