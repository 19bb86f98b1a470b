/*
 * Serializable menu option built by one full constructor or by two shortcuts taking an image, or a
 * name and image; the shortcuts fill the other fields with empty strings, zero codes and false
 * flags.
 */
package com.pelvatec.patriarch.net.model.record

import java.io.Serializable

/**
 * 一日三餐 - 就餐
 */
class LifeMenuBean : Serializable {
    /**
     * Copies every argument into its field; only this constructor sets menuOptionId.
     */
    constructor(menuOptionId: Long?, name: String, shellWeb: Int, image: String, type: Int, menuLunchIntroduction: String, menuSnackIntroduction: String, isSelect: Boolean, isDelete: Boolean) {
        this.menuOptionId = menuOptionId
        this.name = name
        this.shellWeb = shellWeb
        this.image = image
        this.type = type
        this.menuLunchIntroduction = menuLunchIntroduction
        this.menuSnackIntroduction = menuSnackIntroduction
        this.isSelect = isSelect
        this.isDelete = isDelete
    }

    /**
     * Sets name to an empty string; menuOptionId stays null.
     */
    constructor(image: String) {
        name = ""
        this.image = image
        shellWeb = 0
        type = 0
        menuLunchIntroduction = ""
        menuSnackIntroduction = ""
        isSelect = false
        isDelete = false
    }

    constructor(name: String, image: String) {
        this.name = name
        this.image = image
        shellWeb = 0
        type = 0
        menuLunchIntroduction = ""
        menuSnackIntroduction = ""
        isSelect = false
        isDelete = false
    }

    var menuOptionId: Long? = null
    var name: String
    var shellWeb: Int
    var image: String
    /**
     * The shortcut constructors leave this at 0, which matches neither listed type.
     */
    var type = 0  //1 午餐 2 午点

    /**
     * 午餐介绍
     */
    var menuLunchIntroduction = ""

    /**
     * 午点介绍
     */
    var menuSnackIntroduction = ""

    /**
     * 添加左右两组数据的时候需要用到的默认字段
     */
    var isSelect = false  //添加左右两组数据的时候需要用到的默认字段

    /**
     * 添加左右两组数据的时候需要用到的默认字段
     */
    var isDelete = false

    /**
     * 是否壳网
     */
    fun isShellWeb(): Boolean {
        // Only code 1 counts, so the shortcut default of 0 gives false.
        return shellWeb == 1
    }

}
