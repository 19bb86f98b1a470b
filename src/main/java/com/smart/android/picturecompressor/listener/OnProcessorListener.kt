/*
 * Callbacks for one compression job: start and finish receive a nullable MediaEntity, failure a
 * nullable message, and progress an integer.
 */
package com.smart.android.picturecompressor.listener

import com.smart.android.picturecompressor.model.MediaEntity

interface OnProcessorListener {

    /**
     * 开始压缩
     */
    fun onStart(entity: MediaEntity?)

    /**
     * 压缩完成
     */
    fun onFinish(entity: MediaEntity?)

    /**
     * 压缩失败
     */
    fun onFailure(msg: String?)

    /**
     * 进度回调
     */
    fun onProgress(progress: Int)
}
