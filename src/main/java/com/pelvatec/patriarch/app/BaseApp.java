/*
 * Base Application that captures main-thread facts at startup for static access: the application
 * context, the main thread and its id, and a Handler. The setters let other code replace these
 * values. restartApp relaunches the package's launcher activity through the stored context.
 */
package com.pelvatec.patriarch.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class BaseApp extends Application {
  private static Context context;
  private static Thread mainThread;
  private static long mainThreadId;
  private static Looper mainLooper;
  private static Handler mainHandler;

  public static Context getContext() {
    return context;
  }

  public static void setContext(Context context) {
    BaseApp.context = context;
  }

  public static Thread getMainThread() {
    return mainThread;
  }

  public static void setMainThread(Thread mainThread) {
    BaseApp.mainThread = mainThread;
  }

  public static long getMainThreadId() {
    return mainThreadId;
  }

  public static void setMainThreadId(long mainThreadId) {
    BaseApp.mainThreadId = mainThreadId;
  }

  public static Looper getMainThreadLooper() {
    return mainLooper;
  }

  public static void setMainLooper(Looper mainLooper) {
    BaseApp.mainLooper = mainLooper;
  }

  public static Handler getHandler() {
    return mainHandler;
  }

  public static void setHandler(Handler handler) {
    BaseApp.mainHandler = handler;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    context = getApplicationContext();
    mainThread = Thread.currentThread();
    // Process.myTid gives the kernel thread id, which differs from Thread.getId.
    mainThreadId = Process.myTid();
    // Created on the thread running onCreate, the main thread, so work posted to it runs there.
    mainHandler = new Handler();
  }

  /**
   * 重新启动app
   */
  public static void restartApp() {
    PackageManager pm = context.getPackageManager();
    Intent startApp = pm.getLaunchIntentForPackage(context.getPackageName());
    // CLEAR_TOP finishes any activities above an existing instance of the launcher activity and
    // brings it to the top.
    startApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(startApp);
  }
}
