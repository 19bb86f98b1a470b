/*
 * Coordinates an in-app upgrade. It shows an UpgradeDialog, checks connectivity when "upgrade now"
 * is tapped and warns before using mobile data. It then runs a DownLoadTask with an optional
 * progress dialog, and either hands the file to a DownloadListener or launches the package
 * installer. The latest downloadApk context is held weakly and reused by the progress, failure and
 * permission dialogs and by installation, so those paths need downloadApk to have run. The host
 * activity forwards onActivityResult and onRequestPermissionsResult to retry installing the stored
 * apkFile.
 */
package com.galterel.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Description: 需要适配Android7.0 在 清单文件中添加如下文件
 * <p>
 * 再需要 res/xml文件中添加下面这个文件，里面加入代码:
 * <?xml version="1.0" encoding="utf-8"?>
 * <paths xmlns:android="http://schemas.android.com/apk/res/android">
 * <external-path
 * path="."
 * name="external_files" />
 * </paths>
 */
public class UpgradeManager {
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_INSTALL_PERMISSION = 13;
    /**
     * Weak, so the manager does not keep an activity alive; set in downloadApk and cleared by
     * release.
     */
    private  WeakReference<Context> contextRef;
    private UpgradeDialog upgradeDialog;
    private int backgroundRes;
    private int textColorRes;
    /**
     * Set only when a download succeeds with no listener; both result callbacks retry installing
     * this file.
     */
    private File apkFile;

    /**
     * Request code for returning from the unknown-sources settings screen.
     */
    private final static int REQUEST_UNKNOWN_SOURCES = 12;


    /**
     * 简单的提示升级
     *
     */
    public void checkUpgrade(Context context, DownInfo downInfo) {
        // With neither listener, the dialog has no skip link and a finished download goes straight
        // to installation.
        showUpgradeDialog(context, downInfo, null, null);
    }

    private Context getContext() {
        return contextRef.get();
    }

    /**
     * 检测网络连接状态
     */
    public boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists and reports both available and
        // connected.
        boolean isAvailable = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) return false;
        if (manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected()) {
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * 使用自己定义的升级对话框样式
     */
    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    private UpgradeManager() {
    }

    private AlertDialog progressDialog;

    /**
     * Created once from the stored context and reused. It is returned so callers can update the
     * percentage or dismiss it, and calling it again re-shows it if hidden.
     */
    private AlertDialog showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new AlertDialog.Builder(getContext())
                    .setTitle("正在下载")
                    .setMessage(String.format(Locale.getDefault(), "请耐心等待，已下载%d%%", 0))
                    .setCancelable(false)
                    .create();
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    private void showDownloadFailedDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("下载失败，请确保网络通畅后重试")
                .setPositiveButton("好的", null)
                .show();
    }

    /**
     * The constructor is private, so this is the only way to obtain a manager.
     */
    public static UpgradeManager newInstance() {
        return new UpgradeManager();
    }


    /**
     * 提示用户，是否升级
     */
    public void promptUpgrade(Context context, DownInfo downInfo, UpgradeManager.OnUpgradeSkipClickListener skipClickListener) {
        // A non-null skip listener makes the dialog show its skip link.
        showUpgradeDialog(context, downInfo, null, skipClickListener);
    }


    /**
     * 提示弹窗 回调监听器
     */
    public interface OnUpgradeSkipClickListener {
        void onSkipClick(View view);
    }

    /**
     * "Continue" starts the download with the same arguments; "cancel" just closes the warning.
     */
    private void showMobileDataWarning(Context context, DownInfo downInfo, UpgradeManager.DownloadListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("当前使用手机网络，可能消耗大量网络流量，是否继续?")
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(context, downInfo, listener);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * 显示升级对话框
     */
    public void showUpgradeDialog(Context context, final DownInfo downInfo, final UpgradeManager.DownloadListener listener, UpgradeManager.OnUpgradeSkipClickListener skipClickListener) {
        // A new dialog is built on each call, replacing the previously stored one.
        upgradeDialog = new UpgradeDialog(context)
                .setNowClickListener(new UpgradeDialog.OnUpgradeNowClickListener() {
                    @Override
                    public void onNowClick(View view) {
                        // Connectivity is checked when the button is tapped, not when the dialog
                        // appears. No network only shows a toast, and the dialog stays open.
                        if (!isNetworkAvailable(context)) {
                            Toast.makeText(context, "无网络连接，请检出网络状态，确保网络通畅", Toast.LENGTH_SHORT).show();
                        } else {
                            if (isMobileNetwork(context)) {
                                showMobileDataWarning(context, downInfo, listener);
                            } else {
                                downloadApk(context, downInfo, listener);
                            }
                        }
                    }
                }).setSkipClickListener(skipClickListener);
        // A zero background keeps the dialog default. The text color is passed as-is and the
        // dialog ignores non-positive values.
        if (backgroundRes > 0) {
            upgradeDialog.setBackgroundRes(backgroundRes);
        }
        upgradeDialog.setTextColorRes(textColorRes);
        upgradeDialog.setContent(downInfo.getContent());
        upgradeDialog.setShowSkip(skipClickListener != null);
        upgradeDialog.show();
    }

    /**
     * 下载apk，但是不对结果进行处理，会跳转到授权
     */
    public void downloadApkWithoutListener(Context context, final DownInfo downInfo) {
        // With no listener, success leads to installApk and failure to the failure dialog.
        downloadApk(context, downInfo, null);
    }

    /**
     * After this, getContext has no reference, so downloadApk must run again before any path that
     * uses it.
     */
    public void release() {
        this.progressDialog = null;
        contextRef.clear();
        contextRef = null;
    }

    /**
     * 检测当前网络是否是手机网络
     */
    public boolean isMobileNetwork(Context context) {
        // Returns true only when the active network's type is TYPE_MOBILE; no active network gives
        // false.
        boolean isAvailable = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) return false;
        if (manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * 下载apk
     */
    public void downloadApk(Context context, DownInfo info, DownloadListener listener) {
        // A null context or info is reported through the listener, if any, and no download starts.
        if (context == null || info == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        // Stored so the callbacks below, which run later on the main thread, can reach the
        // context.
        this.contextRef = new WeakReference<>(context);
        if (info.isShowProgress()) {
            showProgressDialog();
        }
        // download throws IllegalArgumentException from here for a null or incomplete FileInfo.
        new DownLoadTask(context).download(info.getFileInfo(), new DownLoadTask.DownloadFileTaskFinishListener() {
            @Override
            public void onFinish(File file) {
                if (info.isShowProgress()) {
                    showProgressDialog().dismiss();
                }
                // Success requires an existing regular file, not just a non-null result.
                if (file != null && file.exists() && file.isFile()) {
                    if (listener != null) {
                        listener.onSuccess(file);
                    } else {
                        apkFile = file;
                        // The cast requires the context given to downloadApk to be an Activity.
                        installApk((Activity) getContext(), apkFile);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail();
                    } else {
                        showDownloadFailedDialog();
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
                // The message reuses the initial format, so progress reads e.g. "已下载25%".
                if (info.isShowProgress()) {
                    showProgressDialog().setMessage(String.format(Locale.getDefault(), "请耐心等待，已下载%d%%", progress));
                }
            }
        });
    }

    /**
     * A non-static inner class, so instances need an enclosing manager, created as manager.new
     * DownloadListener(){...}.
     */
    public abstract class DownloadListener {
        public abstract void onSuccess(File file);

        /**
         * Optional override; by default a failure is silently ignored when a listener is present.
         */
        public void onFail() {

        }
    }


    /**
     * 打开文件下载链接，跳转外部浏览器下载
     */
    public void openDownloadUrl(Context context, final DownInfo info) {
        // Built with no skip listener, so the skip link stays hidden and the prompt cannot be
        // dismissed.
        new UpgradeDialog(context).setNowClickListener(new UpgradeDialog.OnUpgradeNowClickListener() {
            @Override
            public void onNowClick(View view) {
                Uri uri = Uri.parse(info.getFileInfo().url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);//跳转系统浏览器
                // Half a second after handing the URL to a browser, the process is ended.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 500);
            }
        }).setContent(info.getContent()).show();
    }


    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    /**
     * 进行版本比较
     */
    public boolean isNewerVersion(String currentVersion, String apkVersion) {
        // Either version empty gives false.
        if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(apkVersion)) return false;
        String[] localArr = currentVersion.split("\\.");
        String[] onlineArr = apkVersion.split("\\.");
        // Compares dot-separated segments numerically, e.g. current "1.2.9" against "1.2.10": 1=1,
        // 2=2, then 10>9 gives true. A non-numeric segment throws NumberFormatException.
        for (int i = 0; i < localArr.length && i < onlineArr.length; i++) {
            int onlineVersion = Integer.parseInt(onlineArr[i]);
            int currentVer = Integer.parseInt(localArr[i]);
            if (onlineVersion == currentVer) {
                continue;
            } else {
                // The first differing segment decides the result.
                return onlineVersion > currentVer;
            }
        }
        // If all shared segments match, the longer string counts as newer, so "1.2.0" is newer
        // than "1.2", but "1.2" is not newer than "1.2".
        return onlineArr.length > localArr.length;
    }


    /**
     * 安装apk
     */
    public void installApk(Activity activity, File file) {
        // NEW_TASK lets the installer start in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //版本在7.0以上是不能直接通过uri访问的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 the file is exposed through a FileProvider, with read access
            // granted to the installer. The authority is the package name plus ".apkProvider" and
            // must match a provider declared in the manifest, whose paths must cover the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".apkProvider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Returning from the settings screen retries installation whatever the resultCode.
            case REQUEST_UNKNOWN_SOURCES:
                installApk((Activity) getContext(), apkFile);
                break;
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INSTALL_PERMISSION:
                // A granted result installs immediately; otherwise a dialog explains how to allow
                // installs from this app.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    installApk((Activity) getContext(), apkFile);
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage(String.format("安装新版本需要安装权限。步骤：去开启-%s-允许来自此来源的应用",
                                    getContext().getApplicationInfo().loadLabel(getContext().getPackageManager())))
                            .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    // Android 8.0 and later open the unknown-app-sources settings;
                                    // older versions open the general security settings.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);

                                    } else {
                                        intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
                                    }
                                    ((Activity) getContext()).startActivityForResult(intent, REQUEST_UNKNOWN_SOURCES);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining ends the process without installing.
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            })
                            .create()
                            .show();
                }
                break;
        }
    }
}
