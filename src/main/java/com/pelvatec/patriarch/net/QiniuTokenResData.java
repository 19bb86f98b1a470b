/*
 * Response wrapper whose data field holds a QiniuToken, returned unchanged by getUptoken.
 */
package com.pelvatec.patriarch.net;

import com.xz.android.net.ResponseData;
import com.pelvatec.patriarch.net.model.QiniuToken;

public class QiniuTokenResData extends ResponseData {

    private QiniuToken data;

    public QiniuToken getUptoken() {
        return data;
    }
}
