/*
 * Response whose payload field holds a UserBean, read back through getData.
 */
package com.pelvatec.patriarch.net.model.resdata;

import com.xz.android.net.ResponseData;
import com.pelvatec.patriarch.net.model.base.UserBean;

public class UserBeanResData extends ResponseData {

    private UserBean data;

    public UserBean getData() {
        return data;
    }
}
