/*
 * Wraps a Retrofit Call in a LiveData that starts the request asynchronously when the LiveData
 * first gains an active observer, then posts the outcome as its value. responseType tells Retrofit
 * which body type the converter must produce.
 */
package com.pelvatec.patriarch.net.test

import androidx.lifecycle.LiveData
import com.smart.android.net.NetUtils
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

@Deprecated("")
class LiveDataCallAdapter<T>(private val responseType: Type) : CallAdapter<T, LiveData<T>> {
    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<T>): LiveData<T> {
        return object : LiveData<T>() {
            private val started = AtomicBoolean(false)

            // The request is enqueued only once, on the first activation
            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<T> {
                        override fun onResponse(call: Call<T>, response: Response<T>) {
                            // An unsuccessful HTTP status gives a null body, which is posted as
                            // null. postValue delivers the value on the main thread.
                            postValue(response.body())
                        }

                        override fun onFailure(call: Call<T>, t: Throwable) {
                            // Network or conversion failures post the NetUtils error response
                            // instead of the Throwable, so observers still receive a value.
                            postValue(NetUtils.errorResponse() as T)
                        }
                    })
                }
            }
        }
    }
}
