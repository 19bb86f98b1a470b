/*
 * Declares uploads of a file to Qiniu with optional progress and cancellation, reported back
 * through the two nested callback interfaces; defaultUploader supplies a DefaultQiniuUploader.
 */
package com.smart.android.utils.qiniu;

import java.io.File;

/**
 * 上传数据到七牛
 *
 */
@Deprecated
public interface QiniuUploader {
    /**
     * 使用文件名作为key
     *
     * @param file
     * @param token
     * @param completionHandler
     */
    void uploadFile(File file, String token, UpCompletionHandler completionHandler);

    void cancel();

    void uploadFileWithProgress(File file, String token, UpCompletionHandler completionHandler, UploadProgressHandler progressHandler);

    /**
     * 自定义key
     *
     * @param file
     * @param key
     * @param token
     * @param completionHandler
     */
    void uploadFileWithKey(File file, String key, String token, UpCompletionHandler completionHandler);

    void uploadFileWithKeyAndProgress(File file, String key, String token, UpCompletionHandler completionHandler, UploadProgressHandler progressHandler);


    public interface UpCompletionHandler {
        public void onComplete(String key);
    }

    public interface UploadProgressHandler {
        public void onProgress(double progress);
    }

    /**
     * As an interface field it is implicitly static and final, so all callers share one instance,
     * its UploadManager and its cancel flag.
     */
    public QiniuUploader defaultUploader = new DefaultQiniuUploader();
}
