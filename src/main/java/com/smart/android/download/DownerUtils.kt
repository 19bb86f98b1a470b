/*
 * Helpers for a URL prefix check, an MD5 hex key with a hash-code fallback, and the screen width
 * and height in pixels read from an activity's default display.
 */
package com.smart.android.download

import android.app.Activity
import android.text.TextUtils
import android.util.DisplayMetrics

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun isHttpUrl(url: String): Boolean {
    return !TextUtils.isEmpty(url) && (url.startsWith("http")||url.startsWith("https"))
}

fun toMd5(key: String): String? {
    var cacheKey: String?
    try {
        val mDigest = MessageDigest.getInstance("MD5")
        mDigest.update(key.toByteArray())
        cacheKey = bytesToHex(mDigest.digest())
    } catch (e: NoSuchAlgorithmException) {
        // Falls back to the decimal String hash code, which can be negative and is much shorter
        // than the 32-character MD5 hex.
        cacheKey = key.hashCode().toString()
    }

    return cacheKey
}

private fun bytesToHex(bytes: ByteArray): String {
    val sb = StringBuilder()
    for (b in bytes) {
        // Masking with 0xFF turns a signed byte such as -1 into 255, so it prints as "ff" rather
        // than "ffffffff". Single-digit values such as 0x0a get a leading zero, which keeps two
        // characters per byte.
        val hex = Integer.toHexString(b.toInt() and 0xFF)
        if (hex.length == 1) {
            sb.append('0')
        }
        sb.append(hex)
    }
    return sb.toString()
}

fun getScreenWidth(activity:Activity):Int{
    val outMetrics = DisplayMetrics()
    val windowManager = activity.getWindowManager()
    val display = windowManager.getDefaultDisplay()
    display.getMetrics(outMetrics)
    return outMetrics.widthPixels
}

fun getScreenHeight(activity:Activity):Int{
    val outMetrics = DisplayMetrics()
    val windowManager = activity.getWindowManager()
    val display = windowManager.getDefaultDisplay()
    display.getMetrics(outMetrics)
    return outMetrics.heightPixels
}
