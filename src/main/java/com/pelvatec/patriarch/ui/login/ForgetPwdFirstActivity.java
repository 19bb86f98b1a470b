/*
 * First step of the forgotten-password flow, where the user enters a mobile number. click checks
 * the number's format and then calls sendVCode from BaseVCodeActivity, which uses getVCodeType,
 * here FORGETPASSWORD, for the request. When the base class reports the code as sent through
 * onCodeSent, ForgetPwdTwoActivity opens with the number under "strData".
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;

import butterknife.OnClick;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.ui.base.Tools.BaseVCodeActivity;
import com.smart.android.utils.Utility;

public class ForgetPwdFirstActivity extends BaseVCodeActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_first;
    }

    @Override
    protected VCodeType getVCodeType() {
        return VCodeType.FORGETPASSWORD;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        setToolbarBackgroundColor(getColor2(android.R.color.transparent));
        setTitleText("忘记密码");
        initViews2();
    }

    @OnClick(R.id.btnnext)
    public void click() {
        // A badly formed number only shows the hint_mobile toast and requests no code.
        if (!Utility.isMobileNumber(getMobile())) {
            showToast(getString(R.string.hint_mobile));
        } else {
            sendVCode();
        }
    }

    @Override
    protected void onCodeSent() {
        // Runs the base class's handling first, then moves on to the code-entry screen.
        super.onCodeSent();
        Intent huoqua = new Intent(getHostActivity(), ForgetPwdTwoActivity.class);
        // The key must match what ForgetPwdTwoActivity.getMobile reads back.
        huoqua.putExtra("strData", getMobile());
        startActivity(huoqua);
    }
}
