/*
 * Copies the paging counters (size, page number, total items, total pages) from a list response
 * into a PageInfo; neither argument may be null.
 */
package com.pelvatec.patriarch.net.retrofit;

import com.smart.android.net.StdArrayData;
import com.smart.android.ui.bean.PageInfo;

public class PagingHelper {
    public static void fillPageInfo(StdArrayData<?> data, PageInfo pageInfoResult) {

        pageInfoResult.setSize(data.getSize());
        pageInfoResult.setPageNum(data.getPage());
        pageInfoResult.setTotalSize(data.getTotalSize());
        pageInfoResult.setTotalPage(data.getTotalPage());
    }
}
