/*
 * Lazy singleton that holds the application context. initialize stores the context once and
 * returns false only for a null context. The no-argument getInstance retries initialization when a
 * context was kept but the flag is false, as happens after release. release clears the flag
 * without dropping the context.
 */
package com.pelvatec.patriarch.app;

import android.content.Context;

public final class Frame {
  private Context appContext;
  private boolean initialized;
  private static Frame instance;

  private Frame() {
  }

  public static synchronized Frame getInstance(Context context) {
    if (null == instance) {
      instance = new Frame();
      instance.initialize(context);
    }
    return instance;
  }

  public Context getAppContext() {
    return appContext;
  }

  public void setAppContext(Context context) {
    if (null != context) {
      appContext = context.getApplicationContext();
    }
  }

  public static synchronized Frame getInstance() {
    if (null == instance) {
      instance = new Frame();
    } else if (!instance.initialized && null != instance.appContext) {
      instance.initialize(instance.appContext);
    }
    return instance;
  }

  /**
   * 初始化
   */
  public synchronized boolean initialize(Context context) {
    if (initialized) {
      return true;
    }

    if (null == context) {
      return false;
    }

    // The flag is set before the context is stored, and both happen under this object's lock.
    initialized = true;
    setAppContext(context);
    return true;
  }

  /**
   * 清空,重置
   */
  public synchronized void release() {
    if (null != instance) {
      instance.reset();
      instance.initialized = false;
    }
  }

  /**
   * 重置
   */
  private void reset() {

  }

}
