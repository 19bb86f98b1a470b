/*
 * Adapts a plain no-argument callback into a suspending CoroutineScope lambda that just calls it.
 */
package com.pelvatec.patriarch.net.retrofit

import kotlinx.coroutines.CoroutineScope

internal fun onListComplete(complete: () -> Unit): suspend CoroutineScope.() -> Unit =
    { complete() }
