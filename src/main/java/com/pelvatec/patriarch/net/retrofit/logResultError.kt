package com.pelvatec.patriarch.net.retrofit

import com.smart.android.utils.Logger

/**
 * Result-side error handler; passes only throwable.toString() to Logger.e, no stack trace.
 */
internal object logResultError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.e(throwable.toString())
    }
}
