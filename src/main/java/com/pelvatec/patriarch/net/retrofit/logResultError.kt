package com.pelvatec.patriarch.net.retrofit

import com.pelvatec.patriarch.utils.Logger

/**
 * Result-side error handler; passes only throwable.toString() to Logger.c, no stack trace.
 */
internal object logResultError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.c(throwable.toString())
    }
}
