/*
 * Second step of changing the mobile number. It gets the new number as "strData" from
 * ChangeMobileFirstActivity, reads the verification code the user typed, and submits both through
 * CommonNetHttpClient.bindPhone. A successful response opens ChangeMobileSuccessActivity with the
 * number and with booleanData set to true, which puts that screen on its re-login path.
 * BaseVCodeActivity supplies the code and timer logic, and this class overrides the number, the
 * button texts and the code type.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.net.CommonNetHttpClient;
import com.pelvatec.patriarch.ui.base.Tools.BaseVCodeActivity;
import com.pelvatec.patriarch.utils.avalidations.myavalidations.FormValidatorUtil;
import com.pelvatec.patriarch.widget.ClearEditText;

public class ChangeMobileSecondActivity extends BaseVCodeActivity {

    @BindView(R.id.tvaccountNo)
    TextView tvaccountNo;
    @BindView(R.id.et_vcode)
    ClearEditText et_vcode;
    @BindView(R.id.btnnext)
    Button btnnext;

    @Override
    public void initData() {
        // The code was already sent before this screen opened, so the timer starts at once rather
        // than waiting for a tap.
        super.initData();
        startTimer();
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText(getString(R.string.change_mobile));
        initViews2();
        tvaccountNo.setText(getResources().getString(R.string.now_mobile, getIntent().getStringExtra("strData")));
        FormValidatorUtil.createVCodeValidator(getHostActivity(), et_vcode, btnnext);
    }

    @Override
    protected VCodeType getVCodeType() {
        return VCodeType.CHANGEMOBILE;
    }

    @Override
    public String getGetCodeText() {
        return getString(R.string.code_again);
    }

    /**
     * Returns the number carried in "strData", and submitVCode passes this same value to
     * bindPhone.
     */
    @Override
    public String getMobile() {
        return getIntent().getStringExtra("strData");
    }

    private void submitVCode() {
        // The trimmed code must be at least 4 characters long. "123" gets the hint toast, while
        // "1234" or " 1234 " go on to the request.
        if (TextUtils.isEmpty(et_vcode.getText().toString().trim()) || (et_vcode.getText().toString().trim().length() < 4)) {
            showToast(getString(R.string.hint_code));
            return;
        }
        CommonNetHttpClient.bindPhone(getHostActivity(), getMobile(), et_vcode.getText().toString().trim(), new INetCallBack() {
            @Override
            public void onResult(ResponseData netResponseData, @Nullable Object object) {
                // A failed response is not handled here, so the user stays on this screen.
                if (netResponseData.isSuccess()) {
                    Intent intent = new Intent(getHostActivity(), ChangeMobileSuccessActivity.class);
                    intent.putExtra("strData", getMobile());
                    intent.putExtra("booleanData", true);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile_second;
    }

    @Override
    public String getResendText(int t) {
        return t + "s";
    }

    @OnClick(R.id.btnnext)
    public void clcik() {
        submitVCode();
    }

}
