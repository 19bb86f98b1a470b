/*
 * Adapts a plain throwable callback into a suspending CoroutineScope lambda that passes the
 * throwable through.
 */
package com.pelvatec.patriarch.net.retrofit

import kotlinx.coroutines.CoroutineScope

internal fun onListError(error: (Throwable) -> Unit): suspend CoroutineScope.(Throwable) -> Unit =
    { error(it) }
