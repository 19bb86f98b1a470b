/*
 * A serializable folder entry that pairs a display name and path with the list of its images. The
 * caller fills that list after construction.
 */
package com.smart.android.imagepickerlib.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个图片文件夹及其中的图片
 */
public class ImageFolder implements Serializable {
    public String name;
    public String path;
    public ArrayList<ImageItem> images = new ArrayList<>();

    public ImageFolder(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
