/*
 * Runs the start screen's steps in a fixed order: a one-time privacy dialog, the storage
 * permission through PermissionsDispatcher, a device id, a version check with an optional upgrade
 * prompt, a login-state check, a user-info request and a startup-ad request. Most steps either
 * call the next one or call navigateNext, which picks the guide, main, ad or login screen and
 * finishes this one. fetchAds and selectNextAd leave the chosen ad in adBean and the decision in
 * showAd for navigateNext to read, and new ad lists are compared with the copy kept in ADData.
 */
package com.pelvatec.patriarch.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galterel.upgrade.DownInfo;
import com.galterel.upgrade.DownLoadTask;
import com.galterel.upgrade.UpgradeManager;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.fpush.utils.FlashPushUtils;
import com.smart.android.utils.Logger;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.patriarch.BuildConfig;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.app.DiffConfig;
import com.pelvatec.patriarch.net.CommonNetHttpClient;
import com.pelvatec.patriarch.net.model.VersionInfo;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.net.model.resdata.ADBean;
import com.pelvatec.patriarch.storage.ADData;
import com.pelvatec.patriarch.storage.AppData;
import com.pelvatec.patriarch.ui.ad.ADActivity;
import com.pelvatec.patriarch.ui.login.GuideActivity;
import com.pelvatec.patriarch.ui.login.LoginActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SplashActivity extends BaseActivity {

    /**
     * Set only by selectNextAd and read by navigateNext, which shows it only when showAd is true.
     */
    ADBean adBean;
    /**
     * Stays false unless a successful ad request yields an ad from selectNextAd. A failed
     * user-info request or a student id of 0 leaves it false.
     */
    boolean showAd=false;

    /**
     * Back is swallowed, so the only ways out are the dialog buttons and navigateNext.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    public void initData() {
        super.initData();
        // The flag stays true until the user agrees in the privacy dialog, which sets it false.
        // From then on, launches go straight to the permission check.
        boolean showTips = GlobalInfo.getInstance().getAppData().isShowPrivacyTips();
        if (showTips) {
            showPrivacyDialog();
        } else {
            // The dispatcher runs onStoragePermissionGranted at once when the permission is held;
            // otherwise it starts the request, which may show the rationale dialog first.
            SplashActivityPermissionsDispatcher.onStoragePermissionGrantedWithPermissionCheck(this);
        }
    }

    private void showPrivacyDialog() {
        SpannableString spannableString = new SpannableString("1、为给您提供更好的服务，我们可能会申请手机的存储、摄像头、地理位置权限；\n2、为了信息安全，我们会收集设备信息、日志信息；\n3、我们会努力通过各种安全技术保护您的帐户个人信息安全，未经授权我们不会从第三方获取、共享或对外提供您的信息;\n4、您可以访问、更正、删除您的个人信息，我们将提供客户服务。\n您可以阅读完整版用户协议和隐私政策");
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebActivity.start(getHostActivity(), "服务协议", DiffConfig.PRIVACY_PROTOCOL_URL, "");
                    }
                },
                spannableString.length() - 9,
                spannableString.length() - 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour spans reuse the same ranges, so the linked words are also tinted.
        spannableString.setSpan(new ForegroundColorSpan(getColor2(R.color.appColorPrimary)),
                spannableString.length() - 9,
                spannableString.length() - 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebActivity.start(getHostActivity(), "隐私协议", "https://oa.example/privacy/", "");
                    }
                },
                spannableString.length() - 4,
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getColor2(R.color.appColorPrimary)),
                spannableString.length() - 4,
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_user_tips, null);
        textView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("重要提示")
                .setView(textView)
                .setNegativeButton("不同意", (di, i) -> {
                    di.dismiss();
                    finish();
                })
                .setPositiveButton("同意", (di, i) -> {
                    di.dismiss();
                    GlobalInfo.getInstance().getAppData().setShowPrivacyTips(false);
                    SplashActivityPermissionsDispatcher.onStoragePermissionGrantedWithPermissionCheck(this);
                }).create();
        // With cancel disabled and back ignored, only the two buttons can close the dialog.
        dialog.setCancelable(false);
        // The positive button is coloured in the show listener because an AlertDialog creates its
        // buttons only when shown, and getButton returns null before that.
        dialog.setOnShowListener(di -> {
            AlertDialog realDlg = (AlertDialog) di;
            Button btn = realDlg.getButton(DialogInterface.BUTTON_POSITIVE);
            btn.setTextColor(getResources().getColor(R.color.appColorPrimary));
        });
        dialog.show();
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageShowRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_storage_permission)
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling the request makes the dispatcher call
                        // onStoragePermissionDenied, which leads to the settings dialog.
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        showPermissionSettingsDialog();
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        showPermissionSettingsDialog();
    }

    /**
     * Both buttons finish the screen, so without the permission the start flow stops here. The
     * settings button first opens this app's details page, where the permission can be granted.
     */
    void showPermissionSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_storage_permission)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @SuppressLint("MissingPermission")
    void onStoragePermissionGranted() {
        // A device id is fetched only when none is stored, so later launches reuse the first one.
        if (TextUtils.isEmpty(AppData.DEFAULT.getDeviceId())){
            String deviceToken = FlashPushUtils.getDeviceId(this);
            AppData.DEFAULT.setDeviceId(deviceToken);
        }
        checkVersion();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher routes the result to the granted, denied or never-ask-again method.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    private void checkVersion() {
        CommonNetHttpClient.getVersion(getHostActivity(), new INetCallBack<VersionInfo>() {
            @Override
            public void onResult(ResponseData responseData, @Nullable VersionInfo upgradeInfo) {
                // A failed request or a null body skips the upgrade check and continues to the
                // login check.
                if (responseData.isSuccess() && upgradeInfo != null) {
                    if (!upgradeInfo.needUpdata()) {
                        checkLoginState();
                        return;
                    }
                    boolean forcedUpdate = upgradeInfo.isForcedUpdate();
                    // hasSkipVersion becomes false only for a non-empty version the user has not
                    // skipped. Example: server version 2.3, not skipped and not forced, gives
                    // false, so the prompt shows; once 2.3 is skipped it is true and the flow
                    // continues. An empty version keeps it true, so only a forced update prompts.
                    boolean hasSkipVersion = true;
                    if (!TextUtils.isEmpty(upgradeInfo.getVersion())
                            && !GlobalInfo.getInstance().getAppData().isSkipVersion(upgradeInfo.getVersion())) {
                        hasSkipVersion = false;
                    }
                    if (!forcedUpdate && hasSkipVersion) {
                        checkLoginState();
                        return;
                    }
                    // Once the prompt is shown, this class continues only through the skip
                    // listener. A forced update passes null and so offers no skip.
                    UpgradeManager.newInstance()
                            .promptUpgrade(
                                    SplashActivity.this,
                                    new DownInfo(
                                            new DownLoadTask.FileInfo(String.format("xzy_p_%s.apk", upgradeInfo.getVersion()), upgradeInfo.getDownloadUrl()),
                                            getString(R.string.version_info, upgradeInfo.getVersion(), upgradeInfo.getUpdateIntro())),
                                    upgradeInfo.isForcedUpdate() ? null : new UpgradeManager.OnUpgradeSkipClickListener() {
                                        @Override
                                        public void onSkipClick(View view) {
                                            // Storing the skipped version lets later launches pass
                                            // the check above for that version.
                                            GlobalInfo.getInstance().getAppData().setSkipVersion(upgradeInfo.getVersion());
                                            checkLoginState();
                                        }
                                    });
                } else {
                    checkLoginState();
                }
            }
        });
    }

    /**
     * Logged in with a stored centre id above 0 refreshes user info. Logged in with no id goes
     * straight on. Not logged in still asks for user info, and its failure goes straight on.
     */
    void checkLoginState() {
        if (GlobalInfo.getInstance().isLoggedIn()) {
            long storedOrgId = GlobalInfo.getInstance().getSuperOrgId();
            if (storedOrgId > 0) {
                loadUserInfo();
            } else {
                navigateNext();
            }
        } else {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        CommonNetHttpClient.getUserInfo(getHostActivity(), new INetCallBack<UserBean>() {
            @Override
            public void onResult(ResponseData data, @Nullable UserBean login) {
                // Success saves the returned bean and goes on to ads. Failure navigates without
                // ads, so showAd stays false.
                if (data.isSuccess()) {
                    GlobalInfo.getInstance().saveUserBean(login);
                    fetchAds();
                } else {
                    navigateNext();
                }
            }
        });
    }

    void navigateNext() {
        // The decision is posted to a Handler so it runs after the current callback returns, and
        // every branch ends in finish.
        new Handler().post(() -> {
            // A changed version code sends the user to the guide first, ahead of any user or ad
            // check.
            if (GlobalInfo.getInstance().getAppData().isVersionChanged(BuildConfig.VERSION_CODE)) {
                startActivity(new Intent(getHostActivity(), GuideActivity.class));
            } else {
                if (GlobalInfo.getInstance().hasUserId()) {
                    // Extras come from start(context, extras). When present they are passed to the
                    // main screen and the ad is skipped.
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        Intent intent = new Intent(getHostActivity(), MainActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                    } else {
                        if (showAd) {
                            ADActivity.start(this, adBean);
                        } else {
                            startActivity(new Intent(getHostActivity(), MainActivity.class));
                        }
                    }

                } else {
                    // With no user id stored, the login screen opens.
                    startActivity(new Intent(getHostActivity(), LoginActivity.class));
                }
            }
            finish();
        });
    }

    private void fetchAds() {
        long studentId = GlobalInfo.getInstance().getStudentId2();
        // A student id of 0 means no ad request is made, and navigation goes on with showAd false.
        if (studentId == 0) {
            navigateNext();
            return;
        }
        CommonNetHttpClient.getStartupAds(this, studentId, new INetCallBack<List<ADBean>>() {
            @Override
            public void onResult(ResponseData data, @Nullable List<ADBean> list) {
                if (data.isSuccess()) {
                    // A failure, an empty list or a false result from selectNextAd sets showAd to
                    // false, and navigation runs in every case.
                    if (list != null && list.size() > 0) {
                        // Preloading runs first because it compares against the stored list, which
                        // selectNextAd then replaces with this new list.
                        preloadNewAds(list);
                        boolean result = selectNextAd(list);//提取广告数据并保存
                        if (!result) {
                            showAd = false;
                        } else {
                            showAd = true;
                        }
                    }else {
                        showAd = false;
                    }
                }else {
                    showAd = false;
                }
                navigateNext();
            }
        });

    }

    /**
     * An ad is queued when its id matches none in the stored list. The inner loop breaks on a
     * match and adds the ad only on reaching the last stored entry without one. Example: stored
     * ids 5 and 7 with new ids 7 and 9 means 7 breaks at the second entry and 9 is queued. With an
     * empty stored list the inner loop never runs and nothing is queued.
     */
    private void preloadNewAds(List<ADBean> list) {//预加载图片
        List<ADBean> preloadAds = new ArrayList<>();//准备预加载的列表

        List<ADBean> oldAdList = ADData.getAdList(); //本地存储的旧广告列表
        for (ADBean adBean : list) {
            for (int i = 0; i < oldAdList.size(); i++) {
                if (adBean.getStartupPageId() == oldAdList.get(i).getStartupPageId()) {
                    break;
                }
                if (adBean.getStartupPageId() != oldAdList.get(i).getStartupPageId() && i == (oldAdList.size() - 1)) {

                    preloadAds.add(adBean);

                }
            }
        }
        for (ADBean adBean : preloadAds) {
            // preloadImage is static, so its Runnable reaches the activity only through this weak
            // reference.
            WeakReference<Context> contextWeakReference = new WeakReference<Context>(SplashActivity.this);
            preloadImage(contextWeakReference, adBean.getImage());
        }
    }

    private static void preloadImage(WeakReference<Context> contextWeakReference, String imageUrl) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() blocks this worker thread until the download-only request completes.
                    // Any exception is printed and ends the thread.
                    File file = ImageLoader.getRequests(contextWeakReference.get()).downloadOnly().load(imageUrl).submit().get();
                    Logger.e("广告页面图片下载====" + file.getPath() + "===" + file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Keeps, in the order of the new list, each ad whose id also appears in the stored list, then
     * rotates through them from the last shown ad. Every path saves the new list as the stored
     * one, so the next launch compares against it. When nothing is kept it returns false and
     * leaves adBean unchanged.
     */
    private boolean selectNextAd(List<ADBean> list) {//提取广告数据并保存
        Gson gson = new Gson();
        List<ADBean> adList = ADData.getAdList();
        List<ADBean> pickAdList = new ArrayList<>();
        // With an empty stored list, the first list received is only stored and nothing is shown
        // this time.
        if (adList.size() > 0) {
            for (ADBean model : list) {
                for (int i = 0; i < adList.size(); i++) {
                    // The inner loop does not stop on a match, so an id stored twice adds the ad
                    // twice.
                    if (model.getStartupPageId() == adList.get(i).getStartupPageId()) {
                        pickAdList.add(model);
                    }
                }
            }
        } else {
            ADData.saveAdList(gson.toJson(list));
            return false;
        }
        if (pickAdList.size() > 0) {
            ADBean adBean = ADData.getLastAd();
            // With no last ad saved, the first kept ad is shown.
            if (adBean == null) {
                this.adBean = pickAdList.get(0);
                ADData.saveLastAd(this.adBean);
                ADData.saveAdList(gson.toJson(list));
                return true;
            } else {
                // Example: with kept ids 3, 5 and 8, a last shown 5 gives 8, and a last shown 8
                // wraps to 3.
                for (int i = 0; i < pickAdList.size(); i++) {
                    if (adBean.getStartupPageId() == pickAdList.get(i).getStartupPageId()) {
                        if ((i + 1) < pickAdList.size()) {
                            this.adBean = pickAdList.get(i + 1);
                            ADData.saveLastAd(this.adBean);
                            ADData.saveAdList(gson.toJson(list));
                            return true;
                        } else {
                            this.adBean = pickAdList.get(0);
                            ADData.saveLastAd(this.adBean);
                            ADData.saveAdList(gson.toJson(list));
                            return true;
                        }
                    }
                }
                // If the last shown ad is no longer among the kept ones, the rotation restarts at
                // the first.
                this.adBean = pickAdList.get(0);
                ADData.saveLastAd(this.adBean);
                ADData.saveAdList(gson.toJson(list));
                return true;
            }
        } else {
            ADData.saveAdList(gson.toJson(list));
            return false;
        }
    }


    /**
     * Extras passed here reach navigateNext, which forwards them to the main screen instead of
     * showing an ad.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, SplashActivity.class);
        if (extras != null) intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public void onImmersionBarReady(ImmersionBar bar) {
        super.onImmersionBarReady(bar);
        bar.transparentStatusBar()
                .transparentBar()
                .init();
    }
}
