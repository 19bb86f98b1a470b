/*
 * Downloads a batch of FileModel entries over HTTP, at most two at a time, writing each into its
 * local directory under its file name. download resets the batch state, fills in defaults and
 * queues one task per file. Each task streams the body to disk, updates shared success and failure
 * counts under a lock, and posts per-file, progress and batch callbacks to the main thread. A
 * volatile cancelled flag is checked before each transfer and before each callback. release
 * cancels, stops the pool and drops the listeners, after which the loader cannot run new tasks.
 */
package com.smart.android.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresPermission;

import com.smart.android.download.listener.OnMulitCompleteListener;
import com.smart.android.download.listener.OnSingleCompleteListener;
import com.smart.android.download.listener.OnpPublishProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 批量下载文件
 */
public class DownLoader {

    /**
     * Each DownLoader has its own handler on the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every DownLoader and by SingleDownLoader, so all downloads use one OkHttp
     * connection pool.
     */
    static final         OkHttpClient httpClient = new OkHttpClient();

    /**
     * Volatile for visibility between worker and main threads; the increments themselves are
     * serialized by the lock on taskMap in onTaskFinished.
     */
    private volatile int successCount = 0;
    private volatile int failCount    = 0;
    private volatile int totalCount   = 0;
    private volatile boolean cancelled      = false; // 取消标记

    /**
     * Keyed by each file's final URL, after any watermark query was added. A duplicate URL
     * replaces the earlier entry, but each file still gets its own task.
     */
    private final ConcurrentHashMap<String, FileModel> taskMap = new ConcurrentHashMap<>();

    private String                 defaultLocalPath;
    private String                 waterMarkUrl;
    /**
     * Two worker threads, so further tasks wait in the pool's queue. The pool is never recreated
     * after release.
     */
    ExecutorService executor = Executors.newFixedThreadPool(2); // 线程池
    private OnMulitCompleteListener mulitCompleteListener;
    private OnSingleCompleteListener   singleCompleteListener;
    private OnpPublishProgressListener progressListener;

    public DownLoader(String defaultLocalPath, OnMulitCompleteListener mulitCompleteListener, OnSingleCompleteListener singleCompleteListener, OnpPublishProgressListener progressListener) {
        this.defaultLocalPath = defaultLocalPath;
        this.mulitCompleteListener = mulitCompleteListener;
        this.singleCompleteListener = singleCompleteListener;
        this.progressListener = progressListener;
    }

    public DownLoader(String defaultLocalPath, String waterMarkUrl, OnMulitCompleteListener mulitCompleteListener, OnSingleCompleteListener singleCompleteListener, OnpPublishProgressListener progressListener) {
        this.defaultLocalPath = defaultLocalPath;
        this.waterMarkUrl = waterMarkUrl;
        this.mulitCompleteListener = mulitCompleteListener;
        this.singleCompleteListener = singleCompleteListener;
        this.progressListener = progressListener;
    }

    //取消下载
    public void cancel() {
        // Clearing this loader's handler drops only its own pending main-thread posts.
        // Transfers already running keep going but stop posting progress.
        cancelled = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    //释放资源
    public void release() {
        // After shutdown the pool rejects new work, so a later download call makes execute throw
        // RejectedExecutionException.
        cancel();
        shutdownExecutor(executor);
        mulitCompleteListener = null;
        singleCompleteListener = null;
        progressListener = null;
        taskMap.clear();
        successCount = 0;
        failCount = 0;
    }

    @RequiresPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void download(List<FileModel> resourceData) {
        // State is reset before the empty check, so even a null or empty list clears an earlier
        // cancel and the counts, while totalCount keeps its old value.
        cancelled = false;
        successCount = 0;
        failCount = 0;
        taskMap.clear();
        if (resourceData == null || resourceData.isEmpty()) return;
        totalCount = resourceData.size();

        // Called on the caller's thread with the batch size, before any task is queued.
        if (mulitCompleteListener != null) {
            mulitCompleteListener.onItemComplete(resourceData.size());
        }

        // The caller's FileModel objects are changed in place. An empty localPath takes the
        // default directory, and when a watermark is set the URL gains it as a query, so a URL
        // ending in a.jpg with watermark w=1 ends in a.jpg?w=1.
        for (FileModel resource : resourceData) {

            if (TextUtils.isEmpty(resource.getLocalPath())) {
                resource.setLocalPath(defaultLocalPath);
            }

            if (!TextUtils.isEmpty(waterMarkUrl)) {
                resource.setUrl(resource.getUrl() + "?" + waterMarkUrl);
            }

            taskMap.put(resource.getUrl(), resource);
            startTask(resource);
        }
    }

    @RequiresPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private synchronized void startTask( final FileModel fileModel) {

        executor.execute(new Runnable() {
            @Override
            public void run() {

                // A false result, including a skip after cancel, counts as a failure.
                boolean success = doDownload(fileModel);

                onTaskFinished(success);
            }

            // The method lock is on this task's own Runnable, so the block on taskMap is what
            // serializes the counters across tasks. The counts are copied inside it so the posted
            // callback sees one consistent snapshot. Example: of three files two succeed and one
            // fails; the task that finishes last sees 2 + 1 == 3, so it posts onItemFailed(2, 3)
            // followed by onComplete.
            private synchronized void onTaskFinished(boolean success) {
                synchronized (taskMap) {
                    if (success) {
                        successCount++;
                        fileModel.setSuccess(true);

                        // cancelled is checked again when the post runs on the main thread, so a
                        // cancel that comes after queueing still suppresses the callback.
                        mainHandler.post(()->{
                            if (singleCompleteListener != null && !cancelled) {
                                singleCompleteListener.onFileComplete(fileModel);
                            }
                        });

                    } else {
                        failCount++;

                        mainHandler.post(()->{
                            if (singleCompleteListener != null && !cancelled) {
                                singleCompleteListener.onFileError(fileModel, null);
                            }
                        });

                    }

                    final int succeeded = successCount;
                    final int total = totalCount;
                    final boolean allDone = (successCount + failCount) == total;
                    // Copied to a local so that if release later nulls the field, the queued
                    // runnable still has its listener.
                    final OnMulitCompleteListener multiListener = mulitCompleteListener;
                    if (multiListener != null && !cancelled) {
                        mainHandler.post(()->{
                            // The counts are taken when the post is queued. The arguments are the
                            // success count and the number of tasks.
                            multiListener.onItemFailed(succeeded, total);
                            if (allDone) {
                                multiListener.onComplete();
                            }
                        });
                    }
                }
            }

            private synchronized boolean doDownload(FileModel fileModel) {
                // A task that starts after cancel does no network work.
                if (cancelled) return false;//任务已取消

                if (!DownerUtilsKt.isHttpUrl(fileModel.getUrl())) return false; // 简单校验 URL

                Request request = new Request.Builder().url(fileModel.getUrl()).build();
                InputStream in = null;
                FileOutputStream fos = null;
                try {
                    Response response = httpClient.newCall(request).execute();

                    if (!response.isSuccessful()) {
                        response.close();
                        return false;
                    }

                    // OkHttp reports -1 when the length is unknown, and the total > 0 check below
                    // then turns progress off for this file.
                    long total = response.body().contentLength();
                    in = response.body().byteStream();

                    // 准备目录和文件（每次先确保目录存在）
                    File dir = new File(fileModel.getLocalPath());
                    // mkdirs also creates missing parents. Its result is not checked, so a failure
                    // shows up when the FileOutputStream cannot open the file.
                    if (!dir.exists() || !dir.isDirectory()) {
                        dir.mkdirs();
                        Log.e("创建缓存目录： ", "===" + dir.toString());
                    }
                    File file = new File(fileModel.getLocalPath(), fileModel.getFileName());

                    byte[] buffer = new byte[2048];
                    long sum = 0;
                    int len;
                    // Opening the stream truncates any existing file of that name.
                    fos = new FileOutputStream(file);

                    int lastPerSent = 0;
                    while ((len = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        sum += len;
                        final OnpPublishProgressListener listener = progressListener;
                        if (listener != null && !cancelled && total > 0) {
                            // A whole percent, computed in long so that sum * 100 cannot overflow,
                            // and posted only when it changes. Example: with total 10000 it is 20
                            // after 2048 bytes and 40 after 4096, so a file posts at most about
                            // 100 updates.
                            int progress = (int) (sum * 100 / total);
                            if (lastPerSent != progress) {
                                fileModel.setProgress(progress);
                                mainHandler.post(() -> listener.onProgress(fileModel));
                                lastPerSent = progress;
                            }
                        }
                    }
                    fos.flush();
                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                    // fos is non-null only once the file was opened, so only a partly written file
                    // is deleted; a failure before that leaves any existing file in place.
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
        });
    }

    //关闭线程池
    void shutdownExecutor(ExecutorService executor) {
        // Does not block. A zero timeout makes awaitTermination return at once, and it returns
        // true only if the pool has already finished, so shutdownNow interrupts workers that are
        // still busy. On interruption the pool is stopped and the thread's interrupt flag is
        // restored.
        executor.shutdown();
        try {
            if (!executor.awaitTermination(0, TimeUnit.SECONDS)) {
                executor.shutdownNow();
                if (!executor.awaitTermination(0, TimeUnit.SECONDS))
                    System.err.println("Pool did not terminate");
            }
        } catch (InterruptedException ie) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    //=============================================================================================================
    //builer
    //=============================================================================================================
    public static class Builder implements Serializable{
        private String localPath;
        private OnMulitCompleteListener mulitCompleteListener;
        private String waterMarkUrl;
        private OnSingleCompleteListener singleCompleteListener;
        private OnpPublishProgressListener progressListener;

        public Builder() {
            localPath = DownConfigKt.getDcimDirectory();
        }

        public DownLoader create(){
            return new DownLoader(localPath,waterMarkUrl,mulitCompleteListener,singleCompleteListener,progressListener);
        }

        public Builder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public Builder setMulitCompleteListener(OnMulitCompleteListener mulitCompleteListener) {
            this.mulitCompleteListener = mulitCompleteListener;
            return this;
        }

        public Builder setProgressListener(OnpPublishProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public Builder setSingleCompleteListener(OnSingleCompleteListener singleCompleteListener) {
            this.singleCompleteListener = singleCompleteListener;
            return this;
        }

        public Builder setWaterMarkUrl(String waterMarkUrl) {
            this.waterMarkUrl = waterMarkUrl;
            return this;
        }

    }
}
