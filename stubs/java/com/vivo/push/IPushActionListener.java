package com.vivo.push;

/**
 * Stand-in for vivo push's IPushActionListener (see PushClient): the outcome of a request, 0 being
 * success.
 */
public interface IPushActionListener {

    void onStateChanged(int state);
}
