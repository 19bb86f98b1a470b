/*
 * Implements both single-download callbacks with empty bodies, so a subclass can override only the
 * one it needs.
 */
package com.smart.android.download.listener;

import com.smart.android.download.FileModel;

public class SingleCompleteAdapter implements OnSingleCompleteListener {
    @Override
    public void onFileComplete(FileModel file) {

    }

    @Override
    public void onFileError(FileModel file, Throwable error) {

    }
}
