package com.pelvatec.patriarch.net.model

import java.io.Serializable

/**
 * @desc : 描述：底部弹出菜单的bean
 */
data class CommonBean(
    var name: String?,
    var value: String?,
    var image: String,
    var resId:Int?
):Serializable
