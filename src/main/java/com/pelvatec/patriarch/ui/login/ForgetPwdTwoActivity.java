/*
 * Second step of the forgotten-password flow. The previous screen already sent the code, so
 * initData starts the base class countdown at once. getMobile takes the number from the intent
 * rather than an input field. The button checks the entered code and calls
 * CommonNetHttpClient.validateCaptcha. On success it opens ForgetPwdThreeActivity with the number
 * and the code.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.net.CommonNetHttpClient;
import com.pelvatec.patriarch.ui.base.Tools.BaseVCodeActivity;
import com.pelvatec.patriarch.widget.vcedittext.VerificationCodeEditText;

public class ForgetPwdTwoActivity extends BaseVCodeActivity {

    @BindView(R.id.edtvcode)
    VerificationCodeEditText edtvcode;
    @BindView(R.id.btnnext)
    Button btnnext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_two;
    }

    @Override
    protected VCodeType getVCodeType() {
        return VCodeType.FORGETPASSWORD;
    }

    @Override
    public String getMobile() {
        return getIntent().getStringExtra("strData");
    }

    @Override
    public void initData() {
        super.initData();
        // Started on entry because ForgetPwdFirstActivity opens this screen only after a code has
        // been sent.
        startTimer();
    }

    @Override
    public void initViews() {
        super.initViews();
        setToolbarBackgroundColor(getColor2(android.R.color.transparent));
        setTitleText("忘记密码");
        initViews2();
    }

    @OnClick(R.id.btnnext)
    public void clcik() {
        submitVerifyCode();
    }

    private void submitVerifyCode() {
        // Codes shorter than 4 characters after trimming are rejected: "123" shows hint_code,
        // while "1234" goes to the server.
        if (TextUtils.isEmpty(edtvcode.getText().toString().trim()) || edtvcode.getText().toString().trim().length() < 4) {
            showToast(getString(R.string.hint_code));
        } else {
            CommonNetHttpClient.validateCaptcha(getHostActivity(), getMobile(), edtvcode.getText().toString().trim(), getVCodeType(), new INetCallBack() {
                @Override
                public void onResult(ResponseData responseData, @Nullable Object o) {
                    if (responseData.isSuccess()) {
                        Intent intent = new Intent(getHostActivity(), ForgetPwdThreeActivity.class);
                        intent.putExtra("strData", getMobile());
                        // The field is read and trimmed again when the response arrives, and the
                        // value is passed on as "VCODE" for ForgetPwdThreeActivity.
                        intent.putExtra("VCODE", edtvcode.getText().toString().trim());
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
