package com.smart.android.utils;

import android.os.Environment;

/**
 * 支持的 文件类型 --- Environment
 *   DIRECTORY_ALARMS （闹铃）
 *   DIRECTORY_DCIM （相机拍摄的照片和视频）
 *   DIRECTORY_DOCUMENTS  （文档）
 *   DIRECTORY_DOWNLOADS  （下载内容）
 *   DIRECTORY_MOVIES  （电影）
 *   DIRECTORY_MUSIC (音乐)
 *   DIRECTORY_NOTIFICATIONS  （通知声音）
 *   DIRECTORY_PICTURES  （图片）
 *   DIRECTORY_PODCASTS  （播客）
 *   DIRECTORY_RINGTONES (铃声)
 */
public @interface Type {

    //相机拍摄的照片和视频
    public String DCIM_DIR = Environment.DIRECTORY_DCIM;

    /**
     * Fields in an annotation type are implicitly public static final, so these two are constants
     * like the rest.
     */
    public String DOWNLOAD_DIR = Environment.DIRECTORY_DOWNLOADS;
    public static final String MOVIES_DIR = Environment.DIRECTORY_MOVIES;
    public static final String DOCUMENTS_DIR = Environment.DIRECTORY_DOCUMENTS;

    //原始的Music
    public static final String ALARMS_DIR =  Environment.DIRECTORY_ALARMS;
    public static final String MUSIC_DIR = Environment.DIRECTORY_MUSIC;
    public static final String PODCASTS_DIR = Environment.DIRECTORY_PODCASTS;
    public static final String NOTIFICATIONS_DIR =Environment.DIRECTORY_NOTIFICATIONS;
    public static final String RINGTONES_DIR = Environment.DIRECTORY_RINGTONES;

    //自定义的
    public static final String AUDIOBOOKS_DIR = "Audiobooks";

    public static final String PICTURES_DIR = Environment.DIRECTORY_PICTURES;
    //自定义的
    public static final String SCREENSHOTS_DIR = "Screenshots";
}
