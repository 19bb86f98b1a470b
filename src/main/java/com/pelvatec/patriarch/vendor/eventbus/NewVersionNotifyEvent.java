/*
 * Holds one constant, versionCode, which can be read through the interface or through the shared
 * VERSION instance.
 */
package com.pelvatec.patriarch.vendor.eventbus;

import androidx.annotation.Keep;

@Keep
public class NewVersionNotifyEvent {
    public interface Version {
        int versionCode = 40000;
    }

    public static Version VERSION = new Version() {
    };
}
