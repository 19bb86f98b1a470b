/*
 * Static viewer configuration written by init and read through the getters; every field stays null
 * until init has run.
 */
package map.android.com.lib;

import android.content.Context;

/**
 * 文档查看的配置：下载目录与下载器，由应用启动时设置。
 */
public final class ExplorInit {
    private static String downloadDir;
    private static FileLoader fileLoader;

    private ExplorInit() {
    }

    public static void init(Context context, String dir, FileLoader loader) {
        downloadDir = dir;
        fileLoader = loader;
    }

    public static String getDownloadDir() {
        return downloadDir;
    }

    /**
     * 已下载的文件以缓存名存放在下载目录中，查看时在这里查找。
     */
    public static String getCachePath() {
        // Same value as getDownloadDir, so it is also null before init.
        return downloadDir;
    }

    public static FileLoader getFileLoader() {
        return fileLoader;
    }
}
