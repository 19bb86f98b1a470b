package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GalleryPick's GalleryConfig (see GalleryPick): the settings of a pick, made by its
 * Builder. getBuilder() gives the builder back, and its build() returns this same config, so
 * settings can be changed in place. The system picker of the stand-in offers no camera and no
 * crop, so isShowCamera, crop and provider are kept but not used (this project turns them off).
 */
public class GalleryConfig {

    private ImageLoader imageLoader;
    private IHandlerCallBack iHandlerCallBack;
    private String provider;
    private List<String> pathList = new ArrayList<>();
    private boolean crop;
    private boolean showCamera;
    private String filePath;
    private boolean multiSelect;
    private int maxSize = 9;
    private Builder builder;

    private GalleryConfig() {
    }

    public Builder getBuilder() {
        return builder;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {

        private final GalleryConfig config = new GalleryConfig();

        public Builder() {
            config.builder = this;
        }

        public Builder imageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            config.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder provider(String provider) {
            config.provider = provider;
            return this;
        }

        /**
         * The paths chosen before; the system picker can't preselect them.
         */
        public Builder pathList(List<String> pathList) {
            config.pathList = pathList;
            return this;
        }

        public Builder crop(boolean crop) {
            config.crop = crop;
            return this;
        }

        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            config.crop = crop;
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            config.showCamera = isShowCamera;
            return this;
        }

        /**
         * The folder that picked documents are copied into (the app's cache folder when unset).
         */
        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            config.multiSelect = multiSelect;
            config.maxSize = maxSize;
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
