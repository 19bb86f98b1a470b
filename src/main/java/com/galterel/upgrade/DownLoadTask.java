/*
 * Downloads one file over HTTP on a background thread into an "apks" folder inside the app's
 * cache. It reports whole-percent progress and then the saved file, or null, to a listener on the
 * main thread. Callers construct it with a Context and call download, which validates the
 * FileInfo, stores the name and listener, and starts the task with the URL. A directory that
 * cannot be created, a name resolving outside the folder, an old file that cannot be deleted, a
 * non-success status, an exception or a byte count not matching the declared length all yield
 * null.
 */
package com.galterel.upgrade;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件
 */
public class DownLoadTask extends AsyncTask<String, Integer, File> {
    /**
     * Used only to locate the cache directories.
     */
    private Context context;
    private String fileName;

    /**
     * An AsyncTask runs once, so a second call on the same instance makes execute throw. A null
     * FileInfo, or one with an empty name or URL, throws IllegalArgumentException before anything
     * starts.
     */
    public void download(FileInfo file, DownloadFileTaskFinishListener listener) {
        if (file == null || !file.isValid()) {
            throw new IllegalArgumentException("参数 无效");
        }
        this.listener = listener;
        this.fileName = file.fileName;
        execute(file.url);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * 获取文件下载保存的路径
     */
    private String getDownloadDir() {
        // getExternalCacheDir returns null when external storage is unavailable, in which case the
        // internal cache directory is used instead.
        File f = context.getExternalCacheDir();
        if (f == null) {
            return context.getCacheDir() + File.separator + "apks";
        } else {
            return f.getAbsolutePath() + File.separator + "apks";
        }

    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as ".../apks2/a.apk" from matching the
            // prefix ".../apks".
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    public DownLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... url) {
        // The folder is created on first use. If creation fails there is nowhere to write, so null
        // is returned.
        boolean isExist = new File(getDownloadDir()).exists();
        if (!isExist) {
            if (!new File(getDownloadDir()).mkdirs()) {
                return null;
            }
        }

        String apkPath = getDownloadDir() + File.separator + fileName;
        File apkFile = new File(apkPath);
        // Rejects a name like "../x.apk" whose resolved path lies outside the download folder.
        if (!isInsideDir(new File(getDownloadDir()), apkFile)) {
            return null;
        }

        // Any earlier file of the same name is removed first, and the download is abandoned if
        // that removal fails.
        if (apkFile.exists()) {
            if (!apkFile.delete()) {
                return null;
            }
        }

        try {
            if (!apkFile.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder()
                .url(url[0])
                .build();

        FileOutputStream fos = null;
        InputStream is = null;
        try {
            Call call = new OkHttpClient().newCall(request);
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            // OkHttp reports -1 here when the server sends no Content-Length.
            long total = response.body().contentLength();
            is = response.body().byteStream();
            fos = new FileOutputStream(apkFile);
            long sum = 0;
            byte[] buf = new byte[2048];
            int len;
            int lastProgress = -1;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Example: 51,200 of 204,800 bytes gives 51200*100/204800 = 25. Publishing only on
                // a change limits updates to one per percent, and an unknown length publishes
                // nothing.
                int progress = (int) (sum * 100 / total);
                if (total > 0 && lastProgress != progress) {
                    publishProgress(progress);
                    lastProgress = progress;
                }
            }
            fos.flush();
            // With an unknown length, whatever arrived counts as complete. Otherwise the file is
            // returned only if exactly the declared number of bytes was written.
            if (total < 0 || total == sum) {
                return apkFile;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Each stream is closed in its own try, so a failure closing the output still lets the
            // input close.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Runs on the main thread; values[0] is the percentage published in doInBackground.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            listener.onProgress(values[0]);
        }
    }

    /**
     * A null file tells the listener the download failed.
     */
    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (listener != null) {
            listener.onFinish(file);
        }
    }

    /**
     * Names the target: fileName becomes the name inside the download folder, and url is fetched.
     */
    public static class FileInfo {
        public String fileName;
        public String url;

        public FileInfo(String fileName, String url) {
            this.fileName = fileName;
            this.url = url;
        }

        /**
         * TextUtils.isEmpty treats both null and "" as empty.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(url);
        }
    }

    /**
     * Both callbacks arrive on the main thread through AsyncTask.
     */
    public interface DownloadFileTaskFinishListener {
        void onFinish(File file);

        void onProgress(int progress);
    }

    private DownloadFileTaskFinishListener listener;
}
