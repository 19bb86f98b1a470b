/*
 * Keeps one static Config that setConfig must install before getConfig, which otherwise throws
 * IllegalStateException; Config subclasses supply the cache directory and may override the default
 * 10 MiB size.
 */
package com.smart.android.image;

@Deprecated
public class ImageSdk {
    private static Config config;
    private static final int DEFAULT_CACHE_SIZE = 10 * 1024 * 1024;

    public static void setConfig(Config config) {
        ImageSdk.config = config;
    }

    static Config getConfig() {
        if (config == null) {
            throw new IllegalStateException("init first");
        }
        return config;
    }

    public static abstract class Config {
        public int getMaxCacheSize() {
            return DEFAULT_CACHE_SIZE;
        }

        public abstract String getCacheDir();
    }
}
