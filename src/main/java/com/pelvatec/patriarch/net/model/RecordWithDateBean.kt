/*
 * Serializable date entry carrying a record flag and checked state.
 */
package com.pelvatec.patriarch.net.model

import java.io.Serializable

/**
 *
 * @description 历史轨迹需要的数据
 */
class RecordWithDateBean(var time: Long,var haveRecord:Int, var checked: Boolean): Serializable {

    /**
     * haveRecord defaults to 0, so isHaveRecord returns false.
     */
    constructor(time: Long, checked: Boolean): this(time, 0, checked)

    fun isHaveRecord() = haveRecord == 1
}
