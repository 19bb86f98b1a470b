/*
 * Contract for turning a MediaEntity into a processed one, either returned directly or delivered
 * through a listener.
 */
package com.smart.android.picturecompressor

import com.smart.android.picturecompressor.listener.OnProcessorListener
import com.smart.android.picturecompressor.model.MediaEntity

interface Processor {
    fun process(mediaEntity: MediaEntity?): MediaEntity?
    fun processWithListener(mediaEntity: MediaEntity?, onProcessorListener: OnProcessorListener?)
}
