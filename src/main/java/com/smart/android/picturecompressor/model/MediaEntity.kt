/*
 * Serializable record of a media file that keeps its original and compressed paths side by side.
 */
package com.smart.android.picturecompressor.model

import java.io.Serializable

class MediaEntity(
    var mediaName: String,
    var createTime: Long,
    var size: Long,
    var localPath: String,
    var compressPath: String) : Serializable {

    /**
     * Secondary constructors set createTime to 0 and unset strings to empty.
     */
    constructor(localPath: String, size: Long): this("", 0, size, localPath, "")
    constructor(mediaName: String, localPath: String, size: Long): this(mediaName, 0, size, localPath, "")

    /**
     * An empty compressPath counts as uncompressed, so localPath is returned instead.
     */
    fun getDefPath(): String {
        return if (compressPath.isNotEmpty()) {
            compressPath
        } else localPath
    }
}
