/*
 * Base for list responses: subclasses supply the page info and the results, typed as ArrayList<?>
 * so any element type fits.
 */
package com.pelvatec.patriarch.net.base;

import com.xz.android.net.ResponseData;
import com.smart.android.ui.bean.PageInfo;

import java.util.ArrayList;

public abstract class ArrayResData extends ResponseData {
    public abstract PageInfo getPageInfo();

    public abstract ArrayList<?> getResults();
}
