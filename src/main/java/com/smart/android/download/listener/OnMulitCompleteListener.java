/*
 * Declares callbacks for a batch of downloads: per-item completion, per-item failure with a code,
 * and completion of the whole batch.
 */
package com.smart.android.download.listener;

public interface OnMulitCompleteListener {

    //完成

    void onItemComplete(int position);

    void onComplete();

    void onItemFailed(int position,int code);

}
