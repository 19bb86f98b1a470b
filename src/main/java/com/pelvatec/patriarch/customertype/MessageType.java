/*
 * Enumerates message kinds, each with a numeric code and a Chinese label: 1xx are content types,
 * 2xx notify, read, recall and update events, 3xx account and session events, and 4xx notices and
 * approvals.
 */
package com.pelvatec.patriarch.customertype;

/**
 * <p>消息类型</p>
 */
public enum MessageType {
    TEXT(101, "文本"),
    VOICE(102, "语音"),       //语音
    IMAGE(103, "图片"),       //图片
    VIDEO(104, "视频"),       //视频
    GEO(105, "地理位置"),         //地理位置
    LINK(106, "链接"),        //链接
    NOTIFY(201, "通知消息"),
    READ(202, "已读消息"),
    DRAW(203, "撤回消息"),
    UPDATEMSG(204, "更新消息"),
    INVALID(301, "账号失效"),
    INCRESE(302, "增量消息"),
    CONFLICT(303, "冲突下线"),
    NOTICE(401, "公告通知"),
    APPROVAL(402, "我发起的审批"),
    FLOW(403, "发给我的审批"),
    /**
     * Codes are not contiguous, for example LEAVE jumps to 411, so lookups must match on value,
     * not ordinal.
     */
    LEAVE(411, "请假");



    private int value;
    private String text;

    MessageType(int i, String text) {
        value = i;
        this.text = text;
    }

    public String getDesc() {
        return text;
    }

    public int getValue() {
        return value;
    }
}
