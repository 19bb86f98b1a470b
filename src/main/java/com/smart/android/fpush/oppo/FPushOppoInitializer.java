/*
 * Connects the vendor push SDK's PushManager to the library's Initializer contract. initialize
 * reads the app key and secret from manifest meta-data, and register passes them to PushManager
 * with this object as the callback. onRegister then forwards a successful registration id to
 * _FlashPush as a PushToken tagged Platform.OPPO. Turning push on or off stores a flag through
 * _FlashPush and also resumes or pauses the SDK; isPushEnabled reads only that stored flag. Most
 * PushCallback methods are empty, so alias, tag and status results from the SDK are dropped.
 */
package com.smart.android.fpush.oppo;

import android.content.Context;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.platform.Platform;
import com.smart.android.fpush.store.Initializer;
import com.smart.android.fpush.utils.FlashPushLogger;
import com.smart.android.fpush.utils.FlashPushUtils;

import java.util.Collections;
import java.util.List;

public class FPushOppoInitializer extends Initializer implements PushCallback {

    /**
     * These meta-data names are read in initialize, and FPushOppoSupportUtils repeats the same
     * literals, so renaming one means changing both places.
     */
    static final  String APP_KEY_META_NAME = "fpush.oppo.appKey";
    static final  String APP_SECRET_META_NAME = "fpush.oppo.appSecret";
    private static final FlashPushLogger LOGGER = FlashPushLogger.forTag(FPushOppoInitializer.class.getName());

    /**
     * Null until initialize runs, and still null if the manifest has no such entry; register
     * passes the values to PushManager unchanged.
     */
    private String appKey;
    private String appSecret;



    @Override
    public void initialize(Context context) {
        super.initialize(context);
        appKey = FlashPushUtils.getMetaData(context, APP_KEY_META_NAME);
        appSecret =FlashPushUtils.getMetaData(context, APP_SECRET_META_NAME);
        LOGGER.error("app key=",appKey);
    }

    @Override
    public void register() {
        // Must run after initialize, or the key and secret are still null. The SDK reports the
        // result later through onRegister on this object.
        PushManager.getInstance().register(getContext(),appKey,appSecret,this);
    }


    @Override
    public void onGetAliases(int i, List<SubscribeResult> list) {

    }

    @Override
    public String getPlatform() {
        return Platform.OPPO;
    }

    @Override
    public void setAlias(String s) {
        // The SDK call takes a list, so the single alias is wrapped; the SDK reports back through
        // onSetAliases, which ignores the result.
        PushManager.getInstance().setAliases(Collections.singletonList(s));
    }

    @Override
    public void unsetAlias(String s) {
        PushManager.getInstance().unsetAlias(s);
    }

    @Override
    public void onGetNotificationStatus(int i, int i1) {

    }

    @Override
    public void onGetPushStatus(int i, int i1) {

    }

    @Override
    public void onGetTags(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onGetUserAccounts(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onRegister(int i, String s) {
        LOGGER.error("onRegister ","code=",i," msg=",s);
        // Code 0 is taken as success, with s as the registration id; any other code is only
        // logged, and no token reaches _FlashPush.
        if(i == 0){
            _FlashPush.getInstance().sendPushToken(context,new PushToken(Platform.OPPO,s));
        }
    }

    @Override
    public void onSetAliases(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onSetPushTime(int i, String s) {

    }

    @Override
    public void onSetTags(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onSetUserAccounts(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onUnRegister(int i) {

    }

    @Override
    public void onUnsetAliases(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetTags(int i, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetUserAccounts(int i, List<SubscribeResult> list) {

    }

    @Override
    public void enablePush() {
        // isPushEnabled reads this stored flag rather than asking the SDK, so both steps are
        // needed to keep the two in step.
        _FlashPush.getInstance().setPushOpen(context,true);
        PushManager.getInstance().resumePush();
    }

    @Override
    public void disablePush() {
        _FlashPush.getInstance().setPushOpen(context,false);
        PushManager.getInstance().pausePush();
    }

    @Override
    public void unregister() {
        PushManager.getInstance().unRegister();
    }

    @Override
    public boolean isPushEnabled() {
        return _FlashPush.getInstance().isPushOpen(context);
    }
}
