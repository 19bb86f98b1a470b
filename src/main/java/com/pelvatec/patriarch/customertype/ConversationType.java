/*
 * Enumerates four conversation kinds, each pairing a numeric code from 101 to 104 with a Chinese
 * label, read back through getValue and getDesc.
 */
package com.pelvatec.patriarch.customertype;

/**
 * 会话类型
 */
public enum ConversationType {
    CONVERSATION_SYSTEM(101, "系统会话"),
    CONVERSATION_APPLY(102, "应用会话"),
    CONVERSATION_GROUP(103, "群组会话"),
    CONVERSATION_PERSONAL(104, "个人会话");


    private int value;
    private String text;

    ConversationType(int i, String text) {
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
