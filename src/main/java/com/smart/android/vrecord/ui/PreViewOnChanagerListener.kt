package com.smart.android.vrecord.ui

/**
 * Callbacks from CameraPreviewFragment. Progress is forwarded unchanged from CameraVideo.
 */
interface PreViewOnChanagerListener {
    fun onPreviewPause()
    fun onPreviewResume()
    fun onProgressChange(progress:Int)
}
