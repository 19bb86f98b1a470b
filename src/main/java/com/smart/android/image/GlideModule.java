/*
 * Configures Glide's caches at startup. The memory cache is sized by Glide's calculator to hold
 * two screens of pixels, and the disk cache is an LRU cache in an "image-cache" folder under the
 * app's cache directory.
 */
package com.smart.android.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

@com.bumptech.glide.annotation.GlideModule
public class GlideModule extends AppGlideModule {
    /**
     * 150 * 1024 * 1024 = 157,286,400 bytes, which is well within int range.
     */
    private static final int CACHE_SIZE_BYTES = 150 * 1024 * 1024;

    //设置内存缓存和磁盘缓存
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).setMemoryCacheScreens(2).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize));
        builder.setDiskCache(new DiskLruCacheFactory(context.getCacheDir().getAbsolutePath(), "image-cache", CACHE_SIZE_BYTES));
    }
}
