package com.pelvatec.patriarch.net.model

import java.io.Serializable

/**
 *
 * @description 成长相册分享链接信息
 */
class PhotoShareBean(val shareUrl: String, val title: String, val message: String, val indexPhoto: String):Serializable
