/*
 * Response type whose payload is a StdArrayData<T>; it is Serializable, and @Keep keeps it from
 * being removed by code shrinking.
 */
package com.pelvatec.patriarch.net.base;

import androidx.annotation.Keep;

import com.smart.android.net.StdArrayData;
import com.xz.android.net.ResponseData;

import java.io.Serializable;

@Keep
public class BaseArrayResData<T> extends ResponseData implements Serializable {


    private StdArrayData<T> data;

    public StdArrayData<T> getData() {
        return data;
    }

    public void setData(StdArrayData<T> data) {
        this.data = data;
    }

}
