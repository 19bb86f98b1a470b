package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * A find-page banner. type: 100 activity, 101 information, 102 course; dataId is the id of that
 * item.
 */
public class Banner extends Base {
    private String image;
    private int type;
    private long dataId;

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public long getDataId() {
        return dataId;
    }
}
