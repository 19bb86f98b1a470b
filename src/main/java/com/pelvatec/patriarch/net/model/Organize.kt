/*
 * Serializable tree node whose children list nests further Organize nodes; isCentre holds only for
 * department type 101.
 */
package com.pelvatec.patriarch.net.model

import java.io.Serializable

data class Organize(
    val organizeId: Long,
    val name: String,
    val departmentType: Int,
    val children: MutableList<Organize>,
    var isChild: Boolean,
    var isLastChild: Boolean,
    val choosed: Boolean,
    var isExpend: Boolean
) : Serializable {
    val isCentre get() = departmentType == 101
}
