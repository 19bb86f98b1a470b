package com.pelvatec.patriarch.net.model.record

import java.io.Serializable

/**
 * 某一天的消毒记录基本信息
 */
data class DisinfectionRecord(
    var disinfectionRecordId: Long,
    var day: Long,
    var organizeName: String,
    var disinfectionRecords: List<DisinfectionInfo>
) : Serializable
