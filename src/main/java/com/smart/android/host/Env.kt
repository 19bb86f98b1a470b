/*
 * Holds a named environment and its hosts, and flattens them into a key-to-value map in which a
 * later duplicate key overwrites an earlier one.
 */
package com.smart.android.host

import java.io.Serializable
import java.util.HashMap

/**
 * 环境
 */
open class Env(val env: String, val hosts: List<Host>) : Serializable {

    fun transform(): Map<String, String> {
        val maps: MutableMap<String, String> = HashMap()
        for (requestUrl in hosts) {
            maps[requestUrl.key] = requestUrl.value
        }
        return maps
    }

    companion object {
        private const val serialVersionUID: Long = 1L
    }

}
