package com.pelvatec.patriarch.net.model.record

import java.io.Serializable

/**
 * 健身手环基本信息
 */
class SportWristbandInfo(var stepNumber: Int, var calorie: Int, var heartRate: Int) : Serializable
