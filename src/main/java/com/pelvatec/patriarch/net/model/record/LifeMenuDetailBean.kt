/*
 * Serializable menu detail holding a menu id, lunch and snack introductions, and their option
 * lists.
 */
package com.pelvatec.patriarch.net.model.record

import java.io.Serializable

/**
 * Both option lists are mutable ArrayLists.
 */
class LifeMenuDetailBean(
    /**
     * 菜单ID
     */
    var menuId: Long,
    /**
     * 午餐介绍
     */
    var lunchIntroduction: String,
    /**
     * 午点介绍
     */
    var snackIntroduction: String,
    /*午餐选项列表*/
    var lunchOptions: ArrayList<LifeMenuBean>,
    /**
     * 午点选项列表
     */
    var snackOptions: ArrayList<LifeMenuBean>
) : Serializable
