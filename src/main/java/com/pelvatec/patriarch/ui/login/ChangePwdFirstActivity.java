/*
 * First step of changing the password. The user types the current password, and a tap on btndo
 * sends it to CommonNetHttpClient.validatePassword. Only a successful response opens
 * ChangePwdTwoActivity; otherwise this screen stays as it is.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.CommonNetHttpClient;
import com.pelvatec.patriarch.utils.avalidations.myavalidations.FormValidatorUtil;
import com.pelvatec.patriarch.widget.ClearEditText;

public class ChangePwdFirstActivity extends BaseActivity {

    @BindView(R.id.btndo)
    Button btndo;
    @BindView(R.id.edtpwd)
    ClearEditText edtpwd;

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("修改密码");
        // Wires edtpwd to btndo through the form validator, while the click handler itself makes
        // no length or format check.
        FormValidatorUtil.createPasswordValidator(getHostActivity(), edtpwd, btndo);
    }

    @OnClick(R.id.btndo)
    public void click() {
        // The text is sent without trimming, unlike the verification code in
        // ChangeMobileSecondActivity.
        CommonNetHttpClient.validatePassword(getHostActivity(), edtpwd.getText().toString(), new INetCallBack() {
            @Override
            public void onResult(ResponseData netResponseData, @Nullable Object object) {
                if (netResponseData.isSuccess()) {
                    startActivity(new Intent(getHostActivity(), ChangePwdTwoActivity.class));
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd_first;
    }
}
