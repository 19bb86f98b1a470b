/*
 * Downloads one FileModel without progress or batching. The transfer runs on RxJava's io
 * scheduler, and the result is delivered on the Android main thread to an
 * OnSingleCompleteListener. An optional query is added only to the request URL, so the FileModel's
 * own URL stays unchanged. Uses DownLoader's shared OkHttpClient.
 */
package com.smart.android.download;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresPermission;

import com.smart.android.download.listener.OnSingleCompleteListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载单个文件
 */
public class SingleDownLoader {

    @RequiresPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public static void download(FileModel fileModel, OnSingleCompleteListener listener) {
        // An empty query adds no "?" to the URL.
        downloadWithQuery(fileModel,"",listener);
    }

    @RequiresPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public static void downloadWithQuery(FileModel fileModel,String query, OnSingleCompleteListener listener) {

        // A null model or an empty URL is reported synchronously on the caller's thread, possibly
        // with a null model, and nothing is downloaded.
        if (fileModel == null || TextUtils.isEmpty(fileModel.getUrl())) {
            if (listener != null) {
                listener.onFileError(fileModel,new RuntimeException("url 不能为空"));
            }
        }else {

            // RxJava routes any exception thrown in this block to onError, for example one from
            // building the request outside saveFile's try.
            Observable.create((ObservableOnSubscribe<FileModel>) emitter -> {

                boolean success = saveFile(fileModel,query);
                if (success) {
                    fileModel.setSuccess(true);
                    emitter.onNext(fileModel);
                    emitter.onComplete();
                } else {
                    // Every failure from saveFile arrives as this generic exception; the
                    // underlying cause is only printed.
                    emitter.onError(new RuntimeException("保存失败"));
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

            .subscribe(new Observer<FileModel>() {
                // The Disposable is not kept, so the subscription runs to its end.
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(FileModel fileModel) {
                    if (listener != null) {
                        listener.onFileComplete(fileModel);
                    }
                }

                // Reports the outer fileModel, so the listener gets back the object it passed in,
                // with its success flag unchanged.
                @Override
                public void onError(Throwable throwable) {
                    if (listener != null) {
                        listener.onFileError(fileModel, throwable);
                    }
                }

                @Override
                public void onComplete() {

                }
            });


        }

    }


    /**
     * Returns true after the whole body was written and flushed. It returns false on a rejected
     * URL, a non-2xx response or an exception in the transfer; a null localPath makes new File
     * throw, which the catch also turns into false.
     */
    private static boolean saveFile(FileModel fileModel,String query) {

        if (!DownerUtilsKt.isHttpUrl(fileModel.getUrl())) return false; // 简单校验 URL

        // Example: a URL ending in a.pdf with query w=1 is requested as a.pdf?w=1.
        String formatQuery = fileModel.getUrl();
        if (!TextUtils.isEmpty(query)) {
            formatQuery+= "?"+query;
        }

        Request request = new Request.Builder().url(formatQuery).build();
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            Response response = DownLoader.httpClient.newCall(request).execute();

            if (!response.isSuccessful()) {
                response.close();
                return false;
            }

            response.body().contentLength();
            in = response.body().byteStream();

            // 准备目录和文件（每次先确保目录存在）
            File dir = new File(fileModel.getLocalPath());
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
                Log.e("创建缓存目录： ", "===" + dir.toString());
            }
            File file = new File(fileModel.getLocalPath(), fileModel.getFileName());

            byte[] buffer = new byte[2048];
            int len;
            // Truncates any existing file of the same name.
            fos = new FileOutputStream(file);

            while ((len = in.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            // Only a file that was opened is deleted, so a failure before that leaves any existing
            // file in place.
            if (fos != null) {
                new File(fileModel.getLocalPath(), fileModel.getFileName()).delete();
            }
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

}
