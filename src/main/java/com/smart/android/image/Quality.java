package com.smart.android.image;

/**
 * The quality an image URL asks the image server for (see ImageQuality.getQualityUrl).
 */
public enum Quality {
    QualityLOW, Quality30, Quality50, Quality75
}
