/*
 * Declares callbacks reporting that one download, described by a FileModel, has succeeded or
 * failed.
 */
package com.smart.android.download.listener;

import com.smart.android.download.FileModel;

public interface OnSingleCompleteListener {

    void onFileComplete(FileModel file);

    //文件下载失败
    void onFileError(FileModel file,Throwable error);
}
