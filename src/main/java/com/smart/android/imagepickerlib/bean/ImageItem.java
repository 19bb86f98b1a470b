/*
 * A serializable image entry whose equals and hashCode use only the path. Two items with the same
 * path therefore match in hash collections and list lookups even if their names differ.
 */
package com.smart.android.imagepickerlib.bean;

import java.io.Serializable;

/**
 * 一张图片。两张图片的路径相同即视为同一张，ImagePicker按此判断是否已选。
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;

    public ImageItem() {
    }

    public ImageItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem other = (ImageItem) o;
        // Two null paths count as equal.
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
