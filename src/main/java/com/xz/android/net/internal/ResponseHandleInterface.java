package com.xz.android.net.internal;

import okhttp3.Callback;

/**
 * An OkHttp callback that also hears when its request starts (before it is sent) and stops
 * (after its result was delivered).
 */
public interface ResponseHandleInterface extends Callback {

    void onStart();

    void onStop();
}
