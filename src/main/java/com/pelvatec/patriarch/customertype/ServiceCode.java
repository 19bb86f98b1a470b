package com.pelvatec.patriarch.customertype;

/**
 * <p>业务端代码</p>
 */
public enum ServiceCode {
    /**
     * Codes below 20000 are business signals, 20000 is success, and codes from 40001 up are
     * errors.
     */
    skipContact(19996),//前往联系人
    unApprovalNum(19997),//待审批数量
    unReadNum(19998),//未读数量返回
    myCheckData(19999),//消息检查
    psotSuccess(20000),//成功返回
    loseToken(40001), //参数为空-token认证异常
    postRepeat(40002), //重复提交
    mobileError(40101), //手机格式错误
    captchaError(40102),//验证码格式错误
    userNoExist(40201), //用户不存在
    pwdError(40204),//密码错误
    scoreNotEnough(40702);//积分不足

    private int value;

    ServiceCode(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }
}
