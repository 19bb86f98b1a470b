/*
 * Lists payment methods as code and label pairs from 101 to 106, with two static lookups that turn
 * a raw code back into either the label or the constant.
 */
package com.pelvatec.patriarch.customertype;

/**
 * <p>支付方式</p>
 */
public enum PayType {
    WEIXIN(101, "微信"),
    ALIPAY(102, "支付宝"),
    BANK(103, "银联"),
    OFFLINE(104, "线下"),
    FREE(105, "免费"),
    POINT(106, "积分");


    private int value;
    private String text;

    PayType(int i, String text) {
        value = i;
        this.text = text;
    }

    /**
     * Returns the label by switching to the matching constant; for example 102 gives 支付宝, and any
     * unlisted code gives an empty string.
     */
    public static String getContent(int i) {
        switch (i) {
            case 101:
                return WEIXIN.getDesc();
            case 102:
                return ALIPAY.getDesc();
            case 103:
                return BANK.getDesc();
            case 104:
                return OFFLINE.getDesc();
            case 105:
                return FREE.getDesc();
            case 106:
                return POINT.getDesc();
            default:
                return "";
        }

    }

    /**
     * Returns the constant for a code, or null for anything outside 101 to 106, so a caller
     * chaining getDesc must check for null first.
     */
    public static PayType getType(int type) {
        switch (type) {
            case 101:
                return WEIXIN;
            case 102:
                return ALIPAY;
            case 103:
                return BANK;
            case 104:
                return OFFLINE;
            case 105:
                return FREE;
            case 106:
                return POINT;
            default:
                return null;
        }

    }

    public String getDesc() {
        return text;
    }

    public int getValue() {
        return value;
    }
}
