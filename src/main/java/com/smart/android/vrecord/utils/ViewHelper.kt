package com.smart.android.vrecord.utils

import android.view.View

const val DOUBLE_CLICK_INTERVAL = 1000L  // 设置双击时间间隔为1000毫秒

/**
 * This timestamp is shared by all views, so a click on one view counts as fast if another view was
 * clicked within 1000 ms.
 */
var lastClickTime = 0L

fun View.isFastDoubleClick(): Boolean {
    val currentTime = System.currentTimeMillis()
    val isFast = currentTime - lastClickTime < DOUBLE_CLICK_INTERVAL
    lastClickTime = currentTime
    return isFast
}

fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    setOnClickListener { view ->
        isClickable = false
        onClick(view)
        postDelayed({ isClickable = true }, DOUBLE_CLICK_INTERVAL)
    }
}
