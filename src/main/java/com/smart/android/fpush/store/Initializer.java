/*
 * Base for a push channel. initialize stores the context and getContext returns it. Subclasses
 * implement registration, alias binding and the enable and disable switches, and report their
 * platform name and enabled state.
 */
package com.smart.android.fpush.store;

import android.content.Context;

/**
 * 推送通道的初始化与开关。_FlashPush和各厂家的通道都继承它；initialize保存上下文，其余由子类实现。
 */
public abstract class Initializer {
    /**
     * This is null until initialize is called.
     */
    protected Context context;

    public void initialize(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void register();

    public abstract void unregister();

    public abstract void setAlias(String alias);

    public abstract void unsetAlias(String alias);

    public abstract void enablePush();

    public abstract void disablePush();

    public abstract String getPlatform();

    public abstract boolean isPushEnabled();
}
