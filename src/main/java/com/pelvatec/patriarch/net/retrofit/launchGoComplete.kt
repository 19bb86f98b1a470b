/*
 * Wraps a suspending scope callback in a new lambda that only calls it.
 */
package com.pelvatec.patriarch.net.retrofit

import kotlinx.coroutines.CoroutineScope

internal fun launchGoComplete(complete: suspend CoroutineScope.() -> Unit): suspend CoroutineScope.() -> Unit =
    { complete() }
