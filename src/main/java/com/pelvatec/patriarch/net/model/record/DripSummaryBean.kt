/*
 * Serializable daily summary bundling in and out times, step and calorie counts, health items and
 * life entries.
 */
package com.pelvatec.patriarch.net.model.record

import java.io.Serializable

/**
 * A studentHealthType of 100 means normal and 101 abnormal; any other value leaves both flags
 * false.
 */
class DripSummaryBean(
    var disinfetcionInfo: String,
    var lastTime: Long,
    var inTime: Long,
    var outTime: Long,
    var stepTypeName: String,
    var stepImage: String,
    var stepNumber: Int,
    var calorie: Int,
    var studentHealthType: Int,
    var studentHealths: List<StudentHealth>?,
    var lifes: List<StudentLife>?
) : Serializable {
    /**
     * 正常
     */
    val isNormal: Boolean
        get() = studentHealthType == 100

    /**
     * 异常
     */
    val isAbNormal: Boolean
        get() = studentHealthType == 101

}
