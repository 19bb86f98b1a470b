/*
 * Adds a reified shortcut that asks a BaseRepository for a service by its class.
 */
package com.pelvatec.patriarch.net.retrofit

internal inline fun <reified T : Any> BaseRepository.requireService(): T
        = service(T::class.java)
