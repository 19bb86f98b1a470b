/*
 * Wraps a single upload token string that can only be set through the constructor because there is
 * no setter; the no-argument constructor leaves it null.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

/**
 * <pre>
 *  七牛token
 * </pre>
 */
public class QiniuToken extends Base {
    private String uptoken;

    public QiniuToken() {
    }

    public QiniuToken(String uptoken) {
        this.uptoken = uptoken;
    }

    public String getUptoken() {
        return uptoken;
    }

    @Override
    public String toString() {
        return "QiniuToken{" +
                "uptoken='" + uptoken + '\'' +
                '}';
    }
}
