package com.coloros.mcssdk.callback;

import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.List;

/**
 * Stand-in for OPPO push's PushCallback (see com.coloros.mcssdk.PushManager): the answers to the
 * requests; code 0 is success.
 */
public interface PushCallback {

    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetAliases(int code, List<SubscribeResult> aliases);

    void onSetAliases(int code, List<SubscribeResult> aliases);

    void onUnsetAliases(int code, List<SubscribeResult> aliases);

    void onGetTags(int code, List<SubscribeResult> tags);

    void onSetTags(int code, List<SubscribeResult> tags);

    void onUnsetTags(int code, List<SubscribeResult> tags);

    void onGetUserAccounts(int code, List<SubscribeResult> accounts);

    void onSetUserAccounts(int code, List<SubscribeResult> accounts);

    void onUnsetUserAccounts(int code, List<SubscribeResult> accounts);

    void onGetNotificationStatus(int code, int status);

    void onGetPushStatus(int code, int status);

    void onSetPushTime(int code, String result);
}
