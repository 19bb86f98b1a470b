/*
 * Runs a suspending block on Dispatchers.IO, suspending the caller until it finishes, and returns
 * the block's result.
 */
package com.pelvatec.patriarch.net.retrofit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T> launchOnlyResultBlock(block: suspend CoroutineScope.() -> T): T =
        withContext(Dispatchers.IO) { block() }
