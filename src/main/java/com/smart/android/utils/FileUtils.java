package com.smart.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files and directories of the app.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Creates the directory and its parents; true when it exists afterwards.
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The file name in dir, created empty when absent; null when it can't be created.
     */
    public static File createFile(String dir, String name) {
        if (!createDirectory(dir)) {
            return null;
        }
        File file = new File(dir, name);
        try {
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            Logger.e("createFile " + file + ": " + e);
        }
        return null;
    }

    /**
     * The path of the directory sub in the app's external files (its internal files when shared
     * storage is not writable), created if missing. Needs Utils.init.
     */
    public static String getDirPath(String sub) {
        Context context = Utils.getContext();
        File base = isExternalStorageWritable() ? context.getExternalFilesDir(null) : null;
        File dir = new File(base != null ? base : context.getFilesDir(), sub);
        createDirectory(dir.getAbsolutePath());
        return dir.getAbsolutePath();
    }
}
