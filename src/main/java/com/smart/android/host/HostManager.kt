/*
 * Resolves host values for the current environment from an asset JSON file that lists environments
 * and their hosts. HostSdk supplies the Context and the requested environment. Every read of envs
 * re-reads and re-parses the asset, while hostMap caches the current environment's map once it is
 * non-empty. currentEnv chooses between the requested environment and one saved by setEnv, and the
 * package's last update time decides when the saved choice no longer applies. A missing
 * environment or key throws EnvNotFoundException or HostNotFoundException, carrying the parsed
 * config as JSON.
 */
package com.smart.android.host

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.HashMap

object HostManager {

    const val DEFAULT_ENV = "RELEASE" //默认环境

    private const val HOSTS_PREF_NAME = "__hosts__"
    private const val ENV_KEY = "__env__"
    private const val LAST_INSTALL_TIME_KEY = "__last_install_time__"

    private const val HOSTS_FILE = "hosts.json"

    private var preferences: SharedPreferences? = null

    /**
     * Filled on the first hostMap read and never cleared here, so a later setEnv does not change
     * getHost results within the same process.
     */
    private var hostCache: Map<String, String> = HashMap()
    private val gson = Gson()

    private val lastInstallTime: Long
        get() {
            if (HostSdk.getContext() == null) {
                return 0
            }
            HostSdk.getContext()?.let {
                // The package's lastUpdateTime, which is compared with the time stored by setEnv.
                return it.packageManager.getPackageInfo(HostSdk.getContext()!!.applicationInfo.packageName, 0).lastUpdateTime
            }
            return 0;
        }

    private fun getPreferences(): SharedPreferences? {
        if (preferences == null && HostSdk.getContext() != null) {
            preferences = HostSdk.getContext()?.getSharedPreferences(HOSTS_PREF_NAME, Context.MODE_PRIVATE)
        }
        return preferences
    }

    /**
     * 通过Key获取Host
     *
     * @param hostKey 要获取Host的Key
     * @return 对应Host
     */
    fun getHost(hostKey: String): String {
        val hostMap = hostMap
        return hostMap[hostKey] ?: throw HostNotFoundException(hostKey, gson.toJson(hostMap))
    }

    fun getEnvHosts(env: String): List<Host> {
        val envs = envs
        for (e in envs) {
            if (TextUtils.equals(e.env, env)) {
                return e.hosts
            }
        }
        throw EnvNotFoundException(env, gson.toJson(envs))
    }

    fun getEnvHostMap(env: String): Map<String, String> {
        val envs = envs
        for (e in envs) {
            if (TextUtils.equals(e.env, env)) {
                return e.transform()
            }
        }
        throw EnvNotFoundException(env, gson.toJson(envs))
    }

    val currentEnv: String
        get() {
            val lastEnvInstallTime = lastInstallTime
            val kv = getPreferences()
            if (kv != null) {
                // Zero means setEnv never wrote here, so the requested env is used.
                val lastWriteTime = kv.getLong(LAST_INSTALL_TIME_KEY, 0)
                val env = HostSdk.getEnv()

                // A requested RELEASE always wins over any saved choice.
                if (TextUtils.equals(env, DEFAULT_ENV)) {
                    return env
                }
                // 安装时间未变时沿用已保存的环境
                return if (lastWriteTime != 0L && lastEnvInstallTime <= lastWriteTime) {
                    // Example: init with "DEV", then setEnv("TEST") gives "TEST" until the app is
                    // updated. After that, the newer lastUpdateTime exceeds the stored time and
                    // "DEV" is returned.
                    kv.getString(ENV_KEY, DEFAULT_ENV) ?: DEFAULT_ENV
                } else env
            }
            return DEFAULT_ENV

        }

    val envs: List<Env>
        get() {
            val hostLocalInfo = readAssetFile(HOSTS_FILE)
            // When the asset is missing, readAssetFile returns null and Gson yields null. The
            // non-null cast then throws, and getHost2 relies on catching this.
            return gson.fromJson<Any>(hostLocalInfo, object : TypeToken<List<Env>>() {

            }.type) as List<Env>
        }

    val hostMap: Map<String, String>
        get() {
            // An environment with no hosts leaves the cache empty, so the asset is parsed again on
            // every read.
            if (hostCache.isEmpty()) {
                hostCache = getEnvHostMap(currentEnv)
            }
            return hostCache
        }

    val currentHosts: List<Host>
            get() {
                return getEnvHosts(currentEnv)
            }

    @SuppressLint("ApplySharedPref")
    fun setEnv(env: String) {
        // Storing the current lastUpdateTime keeps this choice until the app is updated. With no
        // Context the call does nothing, and commit writes synchronously.
        getPreferences()?.edit()
            ?.putLong(LAST_INSTALL_TIME_KEY, lastInstallTime)
            ?.putString(ENV_KEY, env)
            ?.commit()
    }

    private fun readAssetFile(file: String): String? {
        // HostSdk must hold a Context before any asset read.
        if (HostSdk.getContext() == null) throw NullPointerException("未初始化HostSdk!!!")
        try {
            val stream: InputStream = HostSdk.getContext()!!.assets.open(file)
            val reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
            val sb = StringBuilder()
            var tmp: String?
            while (true) {
                try {
                    // A null from readLine marks the end of the stream, and an
                    // IllegalStateException is treated the same way. Lines are appended without
                    // their line breaks.
                    tmp =  reader.readLine()
                } catch ( e: IllegalStateException) {
                    tmp = null
                }
                if(tmp==null){
                    break
                }
                sb.append(tmp)
            }
            reader.close()
            return sb.toString()
        } catch (e: IOException) {
            // A missing asset is only logged, and the method returns null.
            Log.d("HostManager", "请将host配置文件放置于asset文件夹中，并命名为：$file")
        }

        return null
    }

    /**
     * Builds a Gson Type for any reified T, including generic types such as List<Env>.
     */
    inline fun <reified T> getGenericType() = object : TypeToken<T>() {}.type

    val application: Application?
        get() {
            try {
                // 获取ActivityThread的现成对象
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                // Reflection on ActivityThread yields the process's Application. Any failure
                // prints the trace and gives null, and HostSdk falls back to this when no Context
                // was set.
                val activityThreadObj =
                    activityThreadClass.getMethod("currentActivityThread").invoke(null)
                // 获取Application的对象
                val getApplicationMethod = activityThreadClass.getMethod("getApplication")
                val application =
                    getApplicationMethod.invoke(activityThreadObj)
                return application as Application
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

        }
}
