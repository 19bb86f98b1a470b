/*
 * One Object holds the value; the library keeps int and string apart.
 */
package com.shuyu.gsyvideoplayer.model;

/**
 * Stand-in for GSYVideoPlayer's VideoOptionModel (see video.base.GSYBaseVideoPlayer): one player
 * option (category, name, value) for GSYVideoManager.setOptionModelList.
 */
public class VideoOptionModel {

    private final int category;
    private final String name;
    private final Object value;

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return category + ":" + name + "=" + value;
    }
}
