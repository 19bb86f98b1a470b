package com.pelvatec.patriarch.net.model

import java.io.Serializable

/**
 * @desc :家长查看自己孩子的进、出校记录
 **/
class StudentEntryRecord(var status:Int, var imageUrls:List<String>, var doorName:String, var time:Long) : Serializable {
}
