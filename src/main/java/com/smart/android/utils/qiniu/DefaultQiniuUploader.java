/*
 * Uploads a local file to Qiniu storage through its Android SDK. The three shorter entry points
 * all end in uploadFileWithKeyAndProgress. That method builds one UploadManager lazily, replaces
 * the caller's key with an MD5 hash of the key plus the current time that keeps the extension, and
 * hands progress and cancellation to the SDK. The SDK's cancellation signal reads the instance's
 * cancelled flag, so cancel() stops whatever upload is in flight. When the SDK finishes, the key
 * returned by the server goes to the caller's completion handler.
 */
package com.smart.android.utils.qiniu;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.smart.android.host.HostSdk;
import com.smart.android.utils.Logger;
import com.smart.android.utils.MD5;

import java.io.File;
import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private; callers reach it through QiniuUploader.defaultUploader, so its manager and flag
 * are shared by every user of that instance.
 */
final class DefaultQiniuUploader implements QiniuUploader {
    private UploadManager uploadManager;
    /**
     * Written by cancel() and read through the cancellation signal, hence volatile. Each new
     * upload resets it to false, which also clears a cancel requested for an earlier upload that
     * is still running.
     */
    public volatile boolean cancelled = false;

    @Override
    public void uploadFile(File file, String token, UpCompletionHandler completionHandler) {
        // file must be non-null, since getName() runs before any null check; the name only seeds
        // the generated key.
        uploadFileWithKey(file, file.getName(), token, completionHandler);
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void uploadFileWithProgress(File file, String token, UpCompletionHandler completionHandler, UploadProgressHandler progressHandler) {
        uploadFileWithKeyAndProgress(file, file.getName(), token, completionHandler, progressHandler);
    }

    @Override
    public void uploadFileWithKey(File file, String key, String token, UpCompletionHandler completionHandler) {
        uploadFileWithKeyAndProgress(file, key, token, completionHandler, null);
    }

    @Override
    public void uploadFileWithKeyAndProgress(File file, String key, String token, final UpCompletionHandler completionHandler, final UploadProgressHandler progressHandler) {
        cancelled = false;
        // If file is null or missing, or key or token is empty, nothing is uploaded and the
        // completion handler is never called.
        if (file != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(token)) {
            if (!file.exists()) {
                return;
            }
            // Created once, so later calls reuse the first configuration. Files go to the host
            // of the hosts.json key "upload", over http or https as its scheme says.
            if (uploadManager == null) {
                // The authority, host plus any port, becomes the only host of the fixed zone;
                // URI.create throws IllegalArgumentException if the stored host string is not a
                // valid URI.
                URI upload = URI.create(HostSdk.INSTANCE.getHost("upload"));
                Configuration config = new Configuration.Builder()
                        .zone(new FixedZone(new String[]{upload.getAuthority()}))
                        .useHttps("https".equals(upload.getScheme()))
                        .chunkSize(256 * 1024)  //分片上传时，每片的大小
                        .putThreshhold(512 * 1024)  // 启用分片上传阀值
                        .connectTimeout(10) // 链接超时(秒)
                        .responseTimeout(60) // 服务器响应超时(秒)
                        .build();
                uploadManager = new UploadManager(config);
            }

            // 用MD5和当前时间生成不重复的key, 保留原扩展名
            String realKey = key;
            // The extension is the text after the last dot: "a.jpg" becomes the hex digest of
            // "a.jpg" plus the current millis, followed by ".jpg". For "a" and "a." split leaves a
            // single part, since trailing empty strings are dropped, so the key is the bare
            // digest.
            String[] tmpKeyArr = realKey.split("\\.");
            String tmpKey = "";
            if (tmpKeyArr != null && tmpKeyArr.length >= 2) {
                tmpKey = tmpKeyArr[tmpKeyArr.length - 1];
            }
            if (TextUtils.isEmpty(tmpKey)) {
                realKey = MD5.digestHex(realKey + System.currentTimeMillis());
            } else {
                realKey = MD5.digestHex(realKey + System.currentTimeMillis()) + "." + tmpKey;
            }


            //七牛上传参数
            final UploadOptions uploadOptions = new UploadOptions(
                    null, // 自定义参数
                    null, // mime-type
                    false,
                    progressHandler == null ? null : new UpProgressHandler() {
                // Built only when a progress handler is given; the SDK's per-key progress is
                // forwarded as the bare value, without the key.
                @Override
                public void progress(String key, double percent) {
                    progressHandler.onProgress(percent);
                }
            }, // 这里也可以不设置进度提示
                    new UpCancellationSignal() {
                        @Override
                        public boolean isCancelled() { // 调用cancel()后取消上传
                            return cancelled;
                        }
                    }
            );


            uploadManager.put(
                    file.getAbsolutePath(), realKey, token,
                    new com.qiniu.android.storage.UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            Logger.d(String.format("qi niu key=%s info=%s response=%s", key, info != null ? info.toString() : "", response != null ? response.toString() : ""));
                            if (completionHandler != null) {
                                String resultKey = "";
                                try {
                                    if (response != null) {
                                        // resultKey stays "" when the response is null or has no
                                        // "key" field, since the JSONException is swallowed.
                                        // onComplete then runs from the finally block with that
                                        // value, so an empty key is the only failure sign the
                                        // handler gets.
                                        resultKey = response.getString("key");
                                    }

                                } catch (JSONException e) {

                                } finally {
                                    completionHandler.onComplete(resultKey);
                                }
                            }
                        }
                    }, uploadOptions);
        }
    }
}
