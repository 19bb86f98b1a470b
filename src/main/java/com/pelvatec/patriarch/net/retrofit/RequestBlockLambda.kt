/*
 * Wraps a suspend request block so it can be called like a function, returning its nullable
 * result.
 */
package com.pelvatec.patriarch.net.retrofit

internal class RequestBlockLambda<out T : Any>(
    private val block: suspend () -> T?
) {
    suspend operator fun invoke(): T? = block()
}
