/*
 * Serializable holder for one disinfection entry: record id, mark, person, image list and
 * timestamps.
 */
package com.pelvatec.patriarch.net.model.record

import java.io.Serializable

data class DisinfectionInfo(
    var disinfectionRecordId: Long,
    var mark: String,
    var personName: String,
    var imageList: List<String>,
    var day: Long,
    var createTime: Long
) : Serializable
