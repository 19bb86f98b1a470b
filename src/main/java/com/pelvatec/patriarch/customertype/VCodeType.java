/*
 * Enumerates verification-code purposes (register, login, reset password, change mobile) as codes
 * 100 to 103.
 */
package com.pelvatec.patriarch.customertype;

/**
 * <p>验证码类型</p>
 */
public enum VCodeType {
    REGISTER(100),          //注册
    LOGIN(101),             //登录
    FORGETPASSWORD(102),    //重置密码
    CHANGEMOBILE(103);      //更改手机号


    private int value;

    VCodeType(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }
}
