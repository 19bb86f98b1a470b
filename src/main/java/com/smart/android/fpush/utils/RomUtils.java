/*
 * Reads vendor properties through reflection on the hidden android.os.SystemProperties.get(key,
 * default). The EMUI property is checked before the MIUI one, so a device reporting both counts as
 * emui.
 */
package com.smart.android.fpush.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 通过系统属性识别厂家ROM：华为"emui"，小米"miui"，其他为"android"。
 */
public final class RomUtils {

    private RomUtils() {
        // Throwing here blocks even reflective instantiation.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Rom getRom() {
        if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            return new Rom("emui");
        }
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return new Rom("miui");
        }
        return new Rom("android");
    }

    private static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            // get is static, so invoke takes a null receiver; a missing property comes back as the
            // empty default.
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            // Any reflection failure also reads as empty, so getRom falls back to android.
            return "";
        }
    }

    public static final class Rom {
        private final String name;

        Rom(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
