/*
 * Wraps a completion callback so it can be invoked with a coroutine scope, which it ignores.
 */
package com.pelvatec.patriarch.net.retrofit

import kotlinx.coroutines.CoroutineScope

internal class LaunchOnlyResultCompleteLambda(
    private val onComplete: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope)
        = onComplete()
}
