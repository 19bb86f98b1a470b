/*
 * Compresses a picture file into a JPEG at quality 50. The constructor reads only the source's
 * pixel bounds and, for paths that look like JPEGs, its EXIF data. compress then picks a decode
 * sample size from those bounds, decodes the image, rotates it by the EXIF orientation and writes
 * it to the target file. computeSampleSize rewrites width and height into short and long side, so
 * it relies on the constructor having filled them first.
 */
package com.smart.android.picturecompressor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Engine @Throws(IOException::class)
constructor(sourcePicture: File, targetPicture: File?, filterSize: Int) {

    private var width: Int = 0
    private var height: Int = 0
    private var sourceFile: File? = null
    private var targetFile: File? = null
    private var exif: ExifInterface? = null
    private var filterSize: Int = 0

    init {
        if (isJpeg(sourcePicture)) {
            try {
                // The NullPointerException is swallowed, leaving exif null, so rotateBitmap
                // returns the bitmap unrotated.
                exif = ExifInterface(sourcePicture.absolutePath)
            } catch (e: NullPointerException) {
                //图片信息为空
            }
        }
        sourceFile = sourcePicture
        targetFile = targetPicture
        this.filterSize = filterSize

        val options = BitmapFactory.Options()
        // Bounds-only decode: it fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(sourceFile?.absolutePath, options)
        width = options.outWidth
        height = options.outHeight
    }

    private fun rotateBitmap(bitmap: Bitmap): Bitmap {
        if (exif == null) return bitmap

        var degree = 0f
        val matrix = Matrix()

        val orientation = exif?.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
        )

        // Only the three plain rotations are handled; any other orientation value leaves degree at
        // 0.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270f
        }

        matrix.postRotate(degree)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun computeSampleSize(): Int {
        // Odd sides are rounded up to even, e.g. 1081 becomes 1082.
        var srcWidth = if (width % 2 == 1) width + 1 else width
        var srcHeight = if (height % 2 == 1) height + 1 else height

        // width becomes the short side, height the long side
        width = if (srcWidth > srcHeight) srcHeight else srcWidth
        height = if (srcWidth > srcHeight) srcWidth else srcHeight

        var scale = width.toDouble() / height
        var sampleSize = 1
        // Example: 3000x4000 gives a scale of 0.75 and a long side of 4000, so the sample size is
        // 2.
        if (scale <= 1 && scale > 0.5625) {
            sampleSize = if (height < 1664) {
                1
            } else if (height < 4990) {
                2
            } else if (height in 4990..10239) {
                4
            } else {
                height / 1280
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            sampleSize = if (height / 1280 == 0) 1 else height / 1280
        } else {
            // For very elongated images, 1000x3000 gives a scale of 1/3, and ceil(3000 / 3840) =
            // 1.
            sampleSize = Math.ceil((height / (1280.0 / scale))).toInt()
        }

        return sampleSize
    }

    @Throws(IOException::class)
    fun compress(): File? {
        val options = BitmapFactory.Options()
        options.inSampleSize = computeSampleSize()

        val bitmap = BitmapFactory.decodeFile(sourceFile!!.absolutePath, options)

        // If decoding fails, nothing is written, yet the target file is still returned.
        if (bitmap != null) {
            val stream = ByteArrayOutputStream()
            val rotateBitmap = rotateBitmap(bitmap)
            rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
            rotateBitmap.recycle()

            FileOutputStream(targetFile!!).use { fos ->
                fos.write(stream.toByteArray())
                fos.flush()
            }

            stream.close()
        }

        return targetFile
    }


    fun isJpeg(photo: File): Boolean {
        // Matches the substrings anywhere in the full path and is case-sensitive, so directory
        // names count too.
        return photo.absolutePath.contains("jpeg") || photo.absolutePath.contains("jpg")
    }
}
