/*
 * Holds one local video's title, file path, thumbnail path, duration in seconds and size in bytes,
 * and turns the numbers into display strings. fromCursor builds an item from the first row of a
 * MediaStore video query. getUIDuration and getUISize format the stored values with the default
 * locale, while the setters and the five-argument constructor fill the fields directly.
 */
package com.pelvatec.patriarch.net.model;

import android.database.Cursor;
import android.provider.MediaStore;

import com.pelvatec.patriarch.net.model.base.Base;

import java.util.Locale;

public class VideoItem extends Base {

    private String title;// 视频文件的显示名称。
    private String path; // 视频文件的本地路径
    private String imagePath;//视频文件缩略图
    private int duration; //视频时长，单位是秒
    private long size; //视频长度 (bytes)


    public VideoItem() {
    }

    public VideoItem(String title, String path, String imagePath, int duration, long size) {
        this.title = title;
        this.path = path;
        this.imagePath = imagePath;
        this.duration = duration;
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Splits the seconds into whole minutes and leftover seconds, each padded to two digits: 125
     * gives 2 and 5, so "02:05". Minutes are not capped at 59, so 3725 seconds shows as "62:05".
     */
    public String getUIDuration() {
        String result = String.format(Locale.getDefault(), "%02d:%02d", (duration / 60), (duration - (duration / 60) * 60));
        return result;
    }

    /**
     * Picks the largest unit whose whole part is at least 1, dividing by 1024 at each step. For
     * example, 1,572,864 bytes is about 0.0015 G, which truncates to 0, then 1.5 M, giving
     * "1.50M". Anything under 1024 × 1024 bytes falls through to KB.
     */
    public String getUISize() {
        double sizeG = (double) size / 1024 / 1024 / 1024;
        if ((int) sizeG > 0) { //转G
            return String.format(Locale.getDefault(), "%.2fG", sizeG);
        } else {
            double sizeM = (double) size / 1024 / 1024; //转M
            if ((int) sizeM > 0) {
                return String.format(Locale.getDefault(), "%.2fM", sizeM);
            } else {
                return String.format(Locale.getDefault(), "%.2fKB", (double) size / 1024);
            }

        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Base does not override toString, so the suffix is Object's class-name-and-hash form.
        return "VideoItem{" +
                "title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                "} " + super.toString();
    }

    /**
     * Returns null for a null cursor or one with no rows. Otherwise it moves the cursor to its
     * first row and reads only that row. A missing TITLE, DATA or SIZE column throws from
     * getColumnIndexOrThrow. Duration is set to 0, and the thumbnail path reuses the file path.
     */
    public static VideoItem fromCursor(Cursor cursor) {
        if (cursor != null) {
            VideoItem videoItem = null;
            if (cursor.moveToFirst()) {
                String label = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                //thumbnail
                String thumb = url;

                videoItem = new VideoItem(label, url, thumb, 0, size);
            }
            return videoItem;
        }
        return null;
    }

}
