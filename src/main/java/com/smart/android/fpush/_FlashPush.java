/*
 * Entry point for the push layer, exposed as a single process-wide instance. It combines two
 * delegates: a Store, created in initialize, holds token, open flag and platform id, and a vendor
 * Initializer, chosen by the PushSupport passed to init, handles register, alias and enable calls.
 * Tokens leave through an IPushDispatcher; one set before init is kept, otherwise init installs
 * the default dispatcher. init must run first, because the store and initializer fields stay null
 * until then.
 */
package com.smart.android.fpush;

import android.content.Context;

import androidx.annotation.NonNull;

import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.dispatcher.DefaultPushDispatcherImpl;
import com.smart.android.fpush.dispatcher.IPushDispatcher;
import com.smart.android.fpush.platform.PushSupport;
import com.smart.android.fpush.store.Initializer;
import com.smart.android.fpush.store.SpStore;
import com.smart.android.fpush.store.Store;

/**
 * fpush入口
 */
public final class _FlashPush extends Initializer implements Store {
    /**
     * Lazily created on the first getInstance call, using a double null check so that only the
     * first caller takes the class lock.
     */
    private static _FlashPush instance;
    private Store store;
    /**
     * Vendor-specific delegate that stays null until init, so every method forwarding to it needs
     * init to have been called first.
     */
    private Initializer initializer;
    private IPushDispatcher dispatcher;

    private _FlashPush() {
    }

    public static _FlashPush getInstance() {
        if (instance == null) {
            synchronized (_FlashPush.class) {
                if (instance == null) {
                    instance = new _FlashPush();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context     上下文
     * @param pushSupport 推送提供者
     */
    public void init(Context context, PushSupport pushSupport) {
        // Runs this class's own initialize first, which creates the SpStore that the vendor
        // initializer may write to through getInstance.
        initialize(context);
        // A dispatcher set earlier through setDispatcher (FPushManager.start does this) is left in
        // place; only a missing one gets the default.
        if (dispatcher == null) {
            dispatcher = new DefaultPushDispatcherImpl();
        }
        // The PushSupport decides which vendor initializer is used; this one also receives the
        // context and is initialized before any forwarding call.
        initializer = pushSupport.createInitializer(context);
        initializer.initialize(context);
    }

    @Override
    public void unsetAlias(String alias) {
        initializer.unsetAlias(alias);
    }

    @Override
    public void register() {
        initializer.register();
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        store = new SpStore();
    }

    @Override
    public void enablePush() {
        initializer.enablePush();
    }

    @Override
    public void unregister() {
        initializer.unregister();
    }

    @Override
    public String getPlatform() {
        return initializer.getPlatform();
    }

    @Override
    public String getToken(Context context) {
        return store.getToken(context);
    }

    @Override
    public boolean isPushEnabled() {
        return initializer.isPushEnabled();
    }

    @Override
    public void clearToken(Context context) {
        store.clearToken(context);
    }

    @Override
    public boolean isPushOpen(Context context) {
        return store.isPushOpen(context);
    }

    @Override
    public void disablePush() {
        initializer.disablePush();
    }

    @Override
    public void setAlias(String alias) {
        initializer.setAlias(alias);
    }

    @Override
    public void setToken(Context context, String token) {
        store.setToken(context, token);
    }

    @Override
    public void setPushOpen(Context context, boolean open) {
        store.setPushOpen(context, open);
    }

    @Override
    public void setPlatformId(Context context, int platformId) {
        store.setPlatformId(context, platformId);
    }

    @Override
    public int getPlatformId(Context context) {
        return store.getPlatformId(context);
    }

    /**
     * 设置分发器
     *
     * @param dispatcher 分发器
     */
    public void setDispatcher(@NonNull IPushDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * 向外发送{@link PushToken}
     *
     * @param context   上下文
     * @param pushToken {@link PushToken}
     */
    public void sendPushToken(Context context, PushToken pushToken) {
        // This action string equals PushAction.PUSH_TOKEN_ACTION, the value AbstractPushReceiver
        // compares against.
        dispatch(context, "com.smart.android.fpush.action.RECEIVE_PUSH_TOKEN", pushToken);
    }

    private void dispatch(Context context, String action, @NonNull PushToken pushToken) {
        // Reads the field once into a local so that the null check and the call use the same
        // dispatcher; with no dispatcher the token is silently dropped.
        IPushDispatcher dispatcher = this.dispatcher;
        if (dispatcher != null) {
            dispatcher.dispatch(context, action, pushToken);
        }
    }
}
