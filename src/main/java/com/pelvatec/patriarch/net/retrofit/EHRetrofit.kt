/*
 * Keeps one process-wide Retrofit, built from the host SDK's base address and the shared network
 * client, and hands out typed service proxies from it. The singleton is created lazily under a
 * lock, so concurrent first callers still get a single instance. The constructor builds the
 * Retrofit with a null address, so the base host is used.
 */
package com.pelvatec.patriarch.net.retrofit

import android.text.TextUtils
import com.smart.android.host.HostSdk
import com.pelvatec.patriarch.net.XZNetClient
import kotlin.LazyThreadSafetyMode
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class EHRetrofit
{
    companion object
    {
        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EHRetrofit()
        }

        fun getInstance(): EHRetrofit = lazyInstance
    }

    @Volatile
    private var retrofit = buildRetrofit(null)

    inline fun <reified T : Any> requireService() : T = createService(T::class.java)

    fun <T : Any> createService(serviceClazz: Class<T>): T = retrofit.create(serviceClazz)

    // A null or empty url falls back to the base host, and any other url is resolved through
    // getHost2. A slash is appended when missing because Retrofit rejects a base URL without a
    // trailing one, so a host ending in "api" becomes "api/".
    private fun buildRetrofit(url: String?): Retrofit {
        // Copies the shared client's setup and adds the header, proxy and validation interceptors
        // in that order, then RxJava2 call adapting and Gson conversion.
        val builder = Retrofit.Builder()
            .baseUrl(
                if (TextUtils.isEmpty(url)) {
                    HostSdk.getBaseHost()
                } else {
                    HostSdk.getHost2(url!!)
                }.let { baseUrl ->
                    if (baseUrl.endsWith("/")) {
                        baseUrl
                    } else {
                        baseUrl + "/"
                    }
                }
            )
            .client(
                XZNetClient.getInstance().client.newBuilder()
                    .addInterceptor(HeaderInterceptor())
                    .addInterceptor(ProxyInterceptor())
                    .addInterceptor(ValidationInterceptor())
                    .build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())

        return builder.build()
    }
}
