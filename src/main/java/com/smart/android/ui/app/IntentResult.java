/*
 * Integer request codes, each named after the decimal form of its hex value; for example, 0x1000
 * is 4096 and 0x100A is 4106.
 */
package com.smart.android.ui.app;

/**
 * 返回参数
 */
public class IntentResult {
    /**
     * 备用返回code
     */
    public static final int REQUEST_CODE_4096 = 0x1000;
    public static final int REQUEST_CODE_4097 = 0x1001;
    public static final int REQUEST_CODE_4098 = 0x1002;
    public static final int REQUEST_CODE_4099 = 0x1003;
    public static final int REQUEST_CODE_4100 = 0x1004;
    public static final int REQUEST_CODE_4101 = 0x1005;
    public static final int REQUEST_CODE_4105 = 0x1009;
    public static final int REQUEST_CODE_4106 = 0x100A;
    public static final int REQUEST_CODE_4107 = 0x100B;
    public static final int REQUEST_CODE_4108 = 0x100C;
    public static final int REQUEST_CODE_4109 = 0x100D;
    public static final int REQUEST_CODE_4110 = 0x100E;
    public static final int REQUEST_CODE_4111 = 0x100F;
    public static final int REQUEST_CODE_4112 = 0x1010;
    public static final int REQUEST_CODE_4113 = 0x1011;
    /**
     * Holds 0x1011, the same value as REQUEST_CODE_4113, so a comparison against either constant
     * matches both.
     */
    public static final int REQUEST_CODE_4113_B = 0x1011;
}
