package com.yancy.gallerypick.inter;

import java.util.List;

/**
 * Stand-in for GalleryPick's IHandlerCallBack (see com.yancy.gallerypick.config.GalleryPick): the
 * steps of one pick. onSuccess gets the chosen files' paths (an ArrayList); onFinish always ends it.
 */
public interface IHandlerCallBack {

    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
