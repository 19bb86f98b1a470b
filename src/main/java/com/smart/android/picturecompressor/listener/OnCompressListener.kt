package com.smart.android.picturecompressor.listener

import java.io.File

/**
 * Conversion callbacks; onSuccess receives the converted output file.
 */
interface OnCompressListener {
    /**
     * 开始转换
     */
    fun onStart()
    /**
     * 转换完成
     * @param file 转换完成的文件
     */
    fun onSuccess(file: File)
    /**
     * 转换失败
     */
    fun onError(e: Throwable)
}
