package com.xz.android.net.internal;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one URL to a file on a background thread with OkHttp, publishing whole-percent
 * progress and handing the file, or null on failure, to a listener on the main thread. download
 * checks the FileInfo, stores the listener and starts the task with directory, file name and URL,
 * which doInBackground reads by position; as an AsyncTask an instance can run only once.
 */
public class DownLoadTask extends AsyncTask<String, Integer, File> {

    private DownloadFileTaskFinishListener listener;

    public DownLoadTask() {
    }

    public DownLoadTask(Context context) {
        this();
    }

    /**
     * @param fileInfo 文件路径
     */
    public void download(FileInfo fileInfo, DownloadFileTaskFinishListener listener) {
        // isValid requires only file name and URL; the directory is not checked.
        if (fileInfo == null || !fileInfo.isValid()) {
            throw new IllegalArgumentException("参数 无效");
        }
        this.listener = listener;
        execute(fileInfo.directory, fileInfo.fileName, fileInfo.url);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected File doInBackground(String... strings) {

        // strings holds directory, file name and URL in that order, as passed by download.
        Request request = new Request.Builder().url(strings[2]).build();
        InputStream is = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                long totalSize = response.body().contentLength();
                is = response.body().byteStream();

                String pathDir = strings[0];
                File f1 = new File(pathDir);
                // Missing directories, including parents, are created before the file is opened.
                if (!f1.exists()) {
                    f1.mkdirs();
                    Log.e("创建缓存目录： ", f1.toString());
                }
                file = new File(strings[0] + "/" + strings[1]);
                byte[] buffer = new byte[2048];
                long totalLoadSize = 0;
                int length = -1;
                fos = new FileOutputStream(file);
                int lastProgress = 0;
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                    totalLoadSize += length;
                    // Integer percent of contentLength, e.g. 2048 bytes of 4000 gives 51; progress
                    // is published only when that integer changes.
                    int progress = (int) (totalLoadSize * 100 / totalSize);
                    if (lastProgress != progress) {
                        publishProgress(progress);
                        lastProgress = progress;
                    }
                }
                fos.flush();
                return file;
            } else {
                response.body().close();
                return null;
            }
        } catch (Exception e) {
            // Any exception becomes a null result, like a non-success status; the streams are
            // closed in finally either way.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // Runs on the main thread; with no listener the result is dropped.
        if (listener != null) {
            listener.onFinished(file);
        }
    }

    public interface DownloadFileTaskFinishListener {
        void onFinished(File file);
    }

    public static class FileInfo {
        public String directory;
        public String fileName;
        public String url;

        public FileInfo(String directory, String fileName, String url) {
            this.directory = directory;
            this.fileName = fileName;
            this.url = url;
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(fileName) &&
                    !TextUtils.isEmpty(url);
        }
    }
}
