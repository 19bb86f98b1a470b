package com.smart.android.host

import java.io.Serializable

/**
 * 请求的Url
 */
data class Host
/**
 * @param key   url的key
 * @param value url的value
 * @param note  url的note
 */
(val key: String, val value: String, val note: String = "") : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }


    // Tab-separated key, value and note. The note is empty when it was omitted.
    override fun toString(): String {
        return "$key\t$value\t$note"
    }
}
