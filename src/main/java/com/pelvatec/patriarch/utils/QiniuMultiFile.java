package com.pelvatec.patriarch.utils;

import android.content.Context;
import android.text.TextUtils;

import com.smart.android.host.HostSdk;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.pelvatec.patriarch.net.XZNetClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads local files one after another with one upload token, then reports them with the URLs
 * the upload host serves them at.
 */
public final class QiniuMultiFile {

    private QiniuMultiFile() {
    }

    public static void uploadFiles(Context context, String dir, List<String> paths, OnUploadListener listener) {
        XZNetClient.getInstance().fetchQiniuToken(context, (response, token) -> {
            if (!response.isSuccess() || token == null || TextUtils.isEmpty(token.getUptoken())) {
                return;
            }
            upload(dir, new ArrayList<>(paths), token.getUptoken(), new ArrayList<>(), listener);
        });
    }

    /**
     * A file whose upload fails ends the run without a report.
     */
    private static void upload(String dir, List<String> paths, String token, List<FileInfo> done, OnUploadListener listener) {
        if (paths.isEmpty()) {
            if (!done.isEmpty()) {
                listener.onUploaded(done, done.get(done.size() - 1));
            }
            return;
        }
        String path = paths.remove(0);
        File file = new File(path);
        QiniuUploader.defaultUploader.uploadFileWithKey(file, dir + "/" + file.getName(), token, key -> {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            FileInfo info = new FileInfo();
            info.path = path;
            info.key = key;
            info.url = HostSdk.INSTANCE.getHost2("upload") + "/" + key;
            done.add(info);
            upload(dir, paths, token, done, listener);
        });
    }

    public static class FileInfo {
        public String path;
        public String key;
        public String url;
    }

    /**
     * files are all uploaded files in order; fileInfo is the last of them.
     */
    public interface OnUploadListener {
        void onUploaded(List<FileInfo> files, FileInfo fileInfo);
    }
}
