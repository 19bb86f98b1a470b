/*
 * Copies paging counters from a list response into this PageInfo.
 */
package com.pelvatec.patriarch.net

import com.smart.android.net.StdArrayData
import com.smart.android.ui.bean.PageInfo

/**
 *
 * @description 对pageInfo拓展数据更新的方法
 */

fun PageInfo.copyPageInfo(data:StdArrayData<*>?) {
    // A null response leaves every field unchanged.
    if(data == null) return
    this.size = data.size
    this.pageNum = data.page
    this.totalSize = data.totalSize
    this.totalPage = data.totalPage
}
