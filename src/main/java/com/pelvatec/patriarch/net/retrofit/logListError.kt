package com.pelvatec.patriarch.net.retrofit

import com.pelvatec.patriarch.utils.Logger

/**
 * Default list error handler; passes only throwable.toString() to Logger.c, no stack trace.
 */
internal object logListError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.c(throwable.toString())
    }
}
