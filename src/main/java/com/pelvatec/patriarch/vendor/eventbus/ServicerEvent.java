/*
 * Event holding a code and a checkSmack flag. The one-argument constructor leaves the flag false.
 * The fields are package-private, so classes in this package can read them directly.
 */
package com.pelvatec.patriarch.vendor.eventbus;

import androidx.annotation.Keep;

@Keep
public class ServicerEvent {
    int code;
    boolean checkSmack;

    public ServicerEvent(int code, boolean checkSmack){
        this.checkSmack = checkSmack;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isCheckSmack() {
        return checkSmack;
    }

    public void setCheckSmack(boolean checkSmack) {
        this.checkSmack = checkSmack;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ServicerEvent(int code) {
        this.code = code;
    }
}
