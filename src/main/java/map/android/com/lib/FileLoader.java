/*
 * Set through ExplorInit.init and read back with ExplorInit.getFileLoader; load hands its result
 * to the nested listener.
 */
package map.android.com.lib;

import java.io.File;

import map.android.com.lib.ui.BaseFileActivity;

/**
 * 下载要查看的文件，存到下载目录下的缓存名（BaseFileActivity.getCacheFileName），完成后回调，失败时文件为null。
 */
public interface FileLoader {

    void load(BaseFileActivity.FFile file, OnFileLoaderFinishListener listener);

    interface OnFileLoaderFinishListener {
        void onFileLoaderFinish(File file);
    }
}
