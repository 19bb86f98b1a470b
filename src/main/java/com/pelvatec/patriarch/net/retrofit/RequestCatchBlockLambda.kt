/*
 * Wraps a suspend fallback block, and each invocation passes true as isNetError.
 */
package com.pelvatec.patriarch.net.retrofit

internal class RequestCatchBlockLambda<out T : Any>(
    private val block: suspend (isNetError: Boolean) -> T?
) {
    suspend operator fun invoke(): T? = block(true)
}
