package com.pelvatec.patriarch.net.model.record

import java.io.Serializable

/**
 * 健身手环
 */
class SportWristbandRecord(
    /**
     * 当前日期
     */
    var day: Long,
    var studentName: String,
    var stepNumber: Int,
    var heartRate: Int,
    var calorie: Int
) : Serializable
