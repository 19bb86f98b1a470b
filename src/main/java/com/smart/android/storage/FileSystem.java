package com.smart.android.storage;

/**
 * 文件存储
 */
public interface FileSystem {
}
