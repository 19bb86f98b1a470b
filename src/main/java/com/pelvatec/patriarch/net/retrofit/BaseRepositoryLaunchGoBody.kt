/*
 * Suspends until block finishes on Dispatchers.IO, then resumes in the caller's original context.
 */
package com.pelvatec.patriarch.net.retrofit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.launchGoBody(
    block: suspend CoroutineScope.() -> Unit
) {
    withContext(Dispatchers.IO) {
        block()
    }
}
