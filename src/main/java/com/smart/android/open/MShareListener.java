/*
 * Receives the stages of a share action, each tagged with the ShareMedia platform code it
 * concerns.
 */
package com.smart.android.open;

/**
 * 分享结果回调，参数为{@link ShareMedia}平台码。
 */
public interface MShareListener {

    void onStart(@ShareMedia int platform);

    void onResult(@ShareMedia int platform);

    void onError(@ShareMedia int platform, Throwable throwable);

    void onCancel(@ShareMedia int platform);
}
