/*
 * Carries the server's answer to an update check: whether an update is needed, whether it is
 * forced, the download URL, the version string and the update notes.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * 更新版本
 */

public class VersionInfo extends Base {

    private String downloadUrl;
    private Integer isForcedUpdate;//是否强制更新,1强制，0不强制
    private int needUpdate;//需要更新,1需要更新，0不需要
    private String updateIntro;
    private String version;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * May return null when the value was absent; isForcedUpdate gives the null-safe answer.
     */
    public Integer getIsForcedUpdate() {
        return isForcedUpdate;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }

    public String getUpdateIntro() {
        return updateIntro;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForcedUpdate() {
        // Checks for null before comparing, because unboxing a null Integer throws
        // NullPointerException. An absent value, 0 and any value other than 1 all mean not forced.
        return null != isForcedUpdate && isForcedUpdate == 1;
    }

    /**
     * needUpdate is a primitive int, so a missing value reads as 0 and this returns false; only 1
     * gives true.
     */
    public boolean needUpdata() {
        return needUpdate == 1;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsForcedUpdate(Integer isForcedUpdate) {
        this.isForcedUpdate = isForcedUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setUpdateIntro(String updateIntro) {
        this.updateIntro = updateIntro;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
