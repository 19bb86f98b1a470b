/*
 * A singleton no-argument function object whose invoke does nothing, usable as a no-op callback.
 */
package com.pelvatec.patriarch.net.retrofit

internal object doNothingResult : () -> Unit {
    override fun invoke() {}
}
