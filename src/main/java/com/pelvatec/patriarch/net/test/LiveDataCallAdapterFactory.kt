/*
 * Lets service methods declare LiveData<StdResponse<X>> by checking the return type and passing
 * the inner StdResponse type to LiveDataCallAdapter. Returning null for any other return type lets
 * Retrofit try its remaining factories.
 */
package com.pelvatec.patriarch.net.test

import androidx.lifecycle.LiveData
import com.smart.android.net.StdResponse
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (CallAdapter.Factory.getRawType(returnType) != LiveData::class.java) {
            return null
        }

        // For LiveData<StdResponse<Foo>> this is StdResponse<Foo>. A raw StdResponse with no type
        // argument is rejected below.
        val observableType = CallAdapter.Factory.getParameterUpperBound(0, returnType as ParameterizedType)
        val rawType = CallAdapter.Factory.getRawType(observableType)
        if (rawType != StdResponse::class.java) {
            throw IllegalArgumentException("type must be StdResponse")
        }

        if (observableType !is ParameterizedType) {
            throw IllegalArgumentException("resource must be parameterized")
        }
        return LiveDataCallAdapter<Any>(observableType)
    }
}
