package com.pelvatec.patriarch.vendor.feedback

import java.net.URLEncoder

/**
 * The feedback page of the outside feedback service; the user is handed over in the POST body.
 */
object FeedBackUtil {
    private const val PRODUCT_ID = "YOUR_FEEDBACK_PRODUCT_ID"

    fun getBaseUrl(): String = "https://support.qq.com/product/$PRODUCT_ID"

    fun buildPostData(personId: Long, name: String?, avatar: String?): ByteArray =
        ("nickname=" + URLEncoder.encode(name.orEmpty(), "UTF-8") +
                "&avatar=" + URLEncoder.encode(avatar.orEmpty(), "UTF-8") +
                "&openid=" + personId).toByteArray()
}
