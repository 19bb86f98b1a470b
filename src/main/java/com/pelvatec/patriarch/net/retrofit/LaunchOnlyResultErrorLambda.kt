/*
 * Wraps an error callback as a suspend invokable taking a scope and throwable, and passes only the
 * throwable on.
 */
package com.pelvatec.patriarch.net.retrofit

import kotlinx.coroutines.CoroutineScope

internal class LaunchOnlyResultErrorLambda(
    private val onError: (Throwable) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, throwable: Throwable)
        = onError(throwable)
}
