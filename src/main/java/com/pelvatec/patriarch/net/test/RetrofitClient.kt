/*
 * Lazily builds one shared Retrofit instance, and every getOrCreate call returns it. The instance
 * targets the SDK's base host and reuses the XZNetClient OkHttp client with three extra
 * interceptors. It supports LiveData return types and Gson-converted bodies.
 */
package com.pelvatec.patriarch.net.test

import android.text.TextUtils
import com.smart.android.host.HostSdk
import com.pelvatec.patriarch.net.XZNetClient
import com.pelvatec.patriarch.net.retrofit.HeaderInterceptor
import com.pelvatec.patriarch.net.retrofit.ProxyInterceptor
import com.pelvatec.patriarch.net.retrofit.ValidationInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Deprecated("", ReplaceWith("com.pelvatec.patriarch.net.retrofit.EHRetrofit"))
class RetrofitClient {
    companion object {
        @Volatile
        private var instance: Retrofit? = null

        fun getOrCreate(): Retrofit {
            // Double-checked locking: the volatile field lets the unlocked read skip the lock once
            // the instance exists. The second check stops two threads that both saw null from
            // building it twice.
            if (instance == null) synchronized(RetrofitClient::class.java) {
                if (instance == null) {
                    instance = createRetrofit(null)
                }
            }
            return instance!!
        }

        private fun createRetrofit(service: String?) = synchronized(this) {
            Retrofit.Builder()
                .apply {
                    // TextUtils.isEmpty treats null as empty, so getOrCreate's null selects the
                    // base host.
                    val host = if (TextUtils.isEmpty(service)) {
                        HostSdk.getBaseHost()
                    } else {
                        HostSdk.getHost2(service!!)
                    }
                    // Retrofit rejects a base URL without a trailing slash, so a host "h" becomes
                    // "h/".
                    baseUrl(if (!host.endsWith("/")) "$host/" else host)

                    val apiBuilder = XZNetClient.getInstance()
                    // newBuilder derives a new client from the shared one and leaves that client
                    // untouched. The interceptors run in the order they are added.
                    apiBuilder.client.newBuilder()
                        .addInterceptor(HeaderInterceptor())
                        .addInterceptor(ProxyInterceptor())
                        .addInterceptor(ValidationInterceptor())
                        .build().let { client(it) }

                    addCallAdapterFactory(LiveDataCallAdapterFactory())
                    addConverterFactory(GsonConverterFactory.create())
                }.build()
        }
    }
}
