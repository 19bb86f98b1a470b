package com.pelvatec.patriarch.net.base;

import androidx.annotation.Keep;

import com.xz.android.net.ResponseData;

import java.io.Serializable;

@Keep
public class BaseArrayResData<T> extends ResponseData implements Serializable {


    private BaseArrayData<T> data;

    public BaseArrayData<T> getData() {
        return data;
    }

    public void setData(BaseArrayData<T> data) {
        this.data = data;
    }

}
