/*
 * Started service that copies log output to a file under the app's external files directory. Each
 * start resolves the file path, then launches logcat on a background thread to write there. If
 * external storage is not writable, the service stops itself. It does not support binding.
 */
package com.pelvatec.patriarch.vendor.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.smart.android.utils.FileUtils;
import com.smart.android.utils.Logger;

import java.io.File;
import java.io.IOException;

public class LogServer extends Service {

    /**
     * Set only when the directory and the file both exist. A later start whose lookup fails leaves
     * the earlier path in place.
     */
    private String logPath;

    public LogServer() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        resolveLogPath();
        if (!TextUtils.isEmpty(logPath)) {
            // A new thread and a new logcat process are started on every start command.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.d("执行日志记录命令,位置="+logPath);
                        // exec returns once the process is launched and does not wait for it to
                        // finish.
                        Runtime.getRuntime().exec(new String[]{"logcat", "-f", logPath, "-v", "time", "tag:I *:S"});
                        Logger.d("日志记录命令执行完成");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void resolveLogPath() {
        if (!FileUtils.isExternalStorageWritable()) {
            stopSelf();
            return;
        }
        File fileDir = getExternalFilesDir("logcat");
        if (fileDir == null) {
            return;

        }

        if (!fileDir.exists()) {
            if (!FileUtils.createDirectory(fileDir.getAbsolutePath())) {
                return;
            }
        }

        File logFile = FileUtils.createFile(fileDir.getAbsolutePath(), "log.txt");
        if (logFile == null) {
            return;
        }

        logPath = logFile.getAbsolutePath();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
