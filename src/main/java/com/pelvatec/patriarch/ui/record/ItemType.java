package com.pelvatec.patriarch.ui.record;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only annotation holding the record item type codes. It is discarded at compile time and
 * adds nothing at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ItemType {

    //日志item类型
    int RECORD_TYPE_99 = 99; //长消息
    int RECORD_TYPE_100 = 100; //长文字
    int RECORD_TYPE_103 = 103; //图文 -100(包含视频类型)
    int RECORD_TYPE_104 = 104; //视频  + 100
    int RECORD_TYPE_101 = 101; //通知
    int RECORD_TYPE_118 = 118; //推送未知类型
    int RECORD_TYPE_112 = 112; //家长作业
    int RECORD_TYPE_116 = 116; //离园记录
    int RECORD_TYPE_102 = 102; //短文字
    int RECORD_TYPE_119 = 119; //成长档案
    int RECORD_TYPE_120 = 120; //图文分开

}
