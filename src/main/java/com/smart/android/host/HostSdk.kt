/*
 * A process-wide entry point that holds the Context and requested environment read by HostManager,
 * and forwards host lookups to it. When no Context was set, each lookup first tries to obtain the
 * Application by reflection. getHost throws when the key or environment is missing, while getHost2
 * turns any RuntimeException into an empty string.
 */
package com.smart.android.host

import android.annotation.SuppressLint
import android.content.Context

/**
 * Host分发
 */
@SuppressLint("StaticFieldLeak")
object HostSdk {

    private var context: Context? = null
    /**
     * Only the requested value. HostManager.currentEnv may return a saved environment instead.
     */
    private var env: String = HostManager.DEFAULT_ENV

    private val isContextInitialized: Boolean
        get() = context != null

    private fun initContext() {
        context = HostManager.application
    }

    fun init(context: Context,env: String =  HostManager.DEFAULT_ENV) {
        this.context = context
        this.env=env
    }

    fun setContext(c: Context?){
        context=c
    }

    fun getContext(): Context?{
        return context
    }

    fun setEnv(en: String){
        this.env=en
    }

    fun getEnv(): String{
        return env
    }

    fun getCurrentHosts(): Map<String, String> {
        if (!isContextInitialized) {
            initContext()
        }
        // Goes through getEnvHostMap rather than the cached HostManager.hostMap, so the asset is
        // parsed and currentEnv re-evaluated on each call.
        return getEnvHostMap(HostManager.currentEnv);
    }

    fun getCurrentEnv():String{
        if (!isContextInitialized) {
            initContext()
        }
        return HostManager.currentEnv;
    }

    fun getEnvHostMap(env:String):Map<String, String>{
        if (!isContextInitialized) {
            initContext()
        }
        return HostManager.getEnvHostMap(env);
    }

    /**
     * @param hostKey 要获取的base地址的Key
     */
    fun getHost(hostKey: String): String {
        if (!isContextInitialized) {
            initContext()
        }
        return HostManager.getHost(hostKey)
    }

    /**
     * Same as getHost, but gives "" instead of throwing (unknown key, or no hosts.json to read).
     */
    fun getHost2(hostKey: String): String {
        return try {
            getHost(hostKey)
        } catch (e: RuntimeException) {
            ""
        }
    }

    /**
     * 获取根Host，等同于getHost("base")
     * @return 根Host
     */
    @Deprecated(message = "推荐使用getHost(hostKey: String)",
        replaceWith = ReplaceWith(expression = "getHost(\"base\")", imports = ["com.smart.android.host.HostSdk.getHost"]))
    fun getBaseHost(): String = getHost("base")


}
