/*
 * Application entry point that sets up the app's libraries when the process starts. onCreate
 * stores the static context and instance. It then configures routing, host selection, the HTTP
 * client, utilities, Frame, file browsing with downloads, the image picker, foreground and
 * background tracking, sharing and other vendor SDKs, video thumbnails and the debug kit. The
 * class registers itself for activity lifecycle callbacks, which report pause and resume to the
 * analytics agent. It is also the foreground/background listener and posts events when the app
 * returns to the foreground. The static block sets the default refresh header and footer factories
 * before any instance exists.
 */
package com.pelvatec.patriarch.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.multidex.MultiDexApplication;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.smart.android.fpush.kit.FPushManager;
import com.smart.android.host.HostSdk;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.view.CropImageView;
import com.smart.android.router.SmartRouter;
import com.smart.android.utils.Logger;
import com.smart.android.utils.Utils;
import com.smart.android.videoplayer.SuperVideoManager;
import com.umeng.analytics.MobclickAgent;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.DownLoadTask;
import com.pelvatec.patriarch.BuildConfig;
import com.pelvatec.patriarch.customertype.ServiceCode;
import com.pelvatec.patriarch.net.XZNetClient;
import com.pelvatec.patriarch.utils.AppFrontBackHelper;
import com.smart.android.utils.Utility;
import com.pelvatec.patriarch.vendor.TencentSdkKt;
import com.pelvatec.patriarch.vendor.eventbus.NewVersionNotifyEvent;
import com.pelvatec.patriarch.vendor.eventbus.ServicerEvent;
import com.pelvatec.patriarch.vendor.kit.DoKitHelperKt;
import com.pelvatec.patriarch.vendor.router.DefInterceptor;
import com.pelvatec.patriarch.vendor.router.DegradeServiceImpl;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.ui.BaseFileActivity;

import org.greenrobot.eventbus.EventBus;

public class AppContext
        extends MultiDexApplication
        implements AppFrontBackHelper.OnAppStatusListener, Application.ActivityLifecycleCallbacks {


  /**
   * Set in onCreate; null until the application object has been created.
   */
  private static Context appContext;
  private static AppContext instance;
  /**
   * Static, so it outlives any single instance. initOnce sets it, and resetInitialized clears it
   * so that initOnce's body can run again.
   */
  private static boolean initialized;

  static {
    //刷新控件默认构造器
    SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) ->
            new ClassicsHeader(context));
    //底部默认构造器
    SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) ->
            new ClassicsFooter(context));
  }

  public static Context getContext() {
    return appContext;
  }

  public static AppContext getInstance() {
    return instance;
  }

  public void resetInitialized() {
    initialized = false;
  }

  public boolean isInitialized() {
    return initialized;
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // Pause and resume are reported per activity to the analytics agent as a pair.
    MobclickAgent.onPause(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    MobclickAgent.onResume(activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Stored first, so getContext returns a value to any code that runs during the rest of
    // onCreate.
    appContext = getApplicationContext();
    instance = this;
    initOnce(getApplicationContext());
    // The router must be initialized before its degrade service and interceptor are attached
    // through getInstance.
    SmartRouter.init(AppContext.this);
    SmartRouter.getInstance().setDegradeService(new DegradeServiceImpl());
    SmartRouter.getInstance().addInterceptor(new DefInterceptor());

    FPushManager.setLogEnabled(BuildConfig.DEBUG);

    // Initialized with the build variant string; DiffConfig builds its URLs from HostSdk.getHost2.
    HostSdk.INSTANCE.init(this, BuildConfig.BUILD_VARIANT);
    BaseHttpClient.Builder builder = new BaseHttpClient.Builder()
        .setLogEnabled(BuildConfig.DEBUG);

    // The builder has logging tied to DEBUG and proxies disallowed; XZNetClient adds its headers
    // and then applies the builder.
    XZNetClient.buildHeaders().applyBuilder(builder.setProxyAllowed(false));
    Utils.init(getApplicationContext(), BuildConfig.DEBUG);//初始化
    Frame.getInstance().initialize(getApplicationContext());
    registerActivityLifecycleCallbacks(this);
    TencentSdkKt.initShare(this, BuildConfig.DEBUG, BuildConfig.APPLICATION_ID);
    // The file browser downloads each remote file into ExplorInit's download directory, under the
    // cache name from BaseFileActivity. It reports the result to the listener when the download
    // finishes.
    ExplorInit.init(this, AppConst.WORD_DIR,
            (file, listener) -> new DownLoadTask(getApplicationContext())
                    .download(new DownLoadTask.FileInfo(ExplorInit.getDownloadDir(),
                                    BaseFileActivity.getCacheFileName(file), file.getUrl()),
                            (it) -> listener.onFileLoaderFinish(it)));

    setupImagePicker(getApplicationContext());

    // Registers this object as the foreground/background listener, which drives onAppForeground
    // and onAppBackground.
    new AppFrontBackHelper().register(this, this);
    TencentSdkKt.initBugly(this);
    FPushManager.setLogEnabled(BuildConfig.DEBUG);
    // Video thumbnails load through ImageLoader at Quality30, and full-screen transitions are
    // animated.
    SuperVideoManager.setup(
            ((activity, url, imageView) -> ImageLoader.loadImageWithQuality(AppContext.this,
                    url,
                    Quality.Quality30,
                    imageView)),
            new SuperVideoManager.VideoBuilder()
                    .setmShowFullAnimation(true)
    );
    DoKitHelperKt.initDoKit(this);
  }

  @Override
  public void onAppBackground() {
    Logger.d("AppFrontBackHelper=====应用切到后台处理");
  }

  /**
   * Configures the shared picker: up to 9 images, no camera button, preview on and cropping off.
   * It also sets a rectangular crop frame of 800x800 and an output size of 1000x1000 pixels.
   */
  private void setupImagePicker(Context context) {
    //开始设置ImagePicker
    ImagePicker imagePicker = ImagePicker.getInstance();
    imagePicker.setImageLoader(new com.smart.android.imagepickerlib.loader.ImageLoader() {
      @Override
      public void displayImage(Activity activity, String url, ImageView imageView, int width, int height) {
        // Picker paths are converted to file URIs before loading.
        ImageLoader.loadImageDefault(context, Utility.toFileUri(url), imageView);
      }

      @Override
      public void clearMemoryCache() {
      }
    });   //设置图片加载器
    imagePicker.setCropEnabled(false);        //是否裁剪
    imagePicker.setShowCamera(false);  //显示拍照按钮
    imagePicker.setShowPreview(true);        //显示选择预览
    imagePicker.setSelectLimit(9);    //选中数量限制
    imagePicker.setCropStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
    imagePicker.setCropWidth(800);
    imagePicker.setCropHeight(800);
    imagePicker.setOutputWidth(1000);//保存文件的宽度。单位像素
    imagePicker.setOutputHeight(1000);//保存文件的高度。单位像素
  }

  @Override
  public void onAppForeground() {
    Logger.d("AppFrontBackHelper=====应用切到前台处理");
    // Each return to the foreground posts a ServicerEvent for myCheckData, and then the version
    // notification event, to the default bus.
    EventBus.getDefault().post(
            new ServicerEvent(ServiceCode.myCheckData.getValue(), true)
    );
    EventBus.getDefault().post(NewVersionNotifyEvent.VERSION);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  /**
   * Skips its body on later calls in the process unless resetInitialized was called; the body only
   * sets the flag.
   */
  private void initOnce(Context context) {
    if (initialized) {
      return;
    }
    initialized = true;
  }
}
