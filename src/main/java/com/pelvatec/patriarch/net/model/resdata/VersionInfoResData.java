/*
 * Response holder carrying one VersionInfo as data. It has only a getter, so data stays null
 * unless it is filled from outside this class.
 */
package com.pelvatec.patriarch.net.model.resdata;

import com.xz.android.net.ResponseData;
import com.pelvatec.patriarch.net.model.VersionInfo;

public class VersionInfoResData extends ResponseData {

    private VersionInfo data;

    public VersionInfo getData() {
        return data;
    }
}
