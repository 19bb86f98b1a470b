/*
 * Callback for download progress, receiving the file model on each update.
 */
package com.smart.android.download.listener;

import com.smart.android.download.FileModel;

public interface OnpPublishProgressListener {

    //下载进度，百分比在FileModel.getProgress
    void onProgress(FileModel file);
}
