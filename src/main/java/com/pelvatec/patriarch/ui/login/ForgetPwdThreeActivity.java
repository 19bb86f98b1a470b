/*
 * Last step of the forgotten-password flow. initData reads the mobile number and verification code
 * that ForgetPwdTwoActivity put in the intent. initViews wires the eye checkbox to switch the
 * password field between hidden and plain text. click sends forgetPassword with the number, the
 * trimmed new password and the code, and on success calls
 * ActivityStackManager.finishOtherActivities with LoginActivity.class.
 */
package com.pelvatec.patriarch.ui.login;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.CommonNetHttpClient;
import com.pelvatec.patriarch.widget.ClearEditText;

public class ForgetPwdThreeActivity extends BaseActivity {

    @BindView(R.id.edtPwd)
    ClearEditText edtPwd;
    @BindView(R.id.btnnext)
    Button btnnext;
    @BindView(R.id.cb_eye)
    CheckBox cb_eye;

    /**
     * Both stay null if the activity is started without the matching extras.
     */
    private String mobile, verifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_three;
    }

    @Override
    public void initData() {
        super.initData();
        // Keys "strData" and "VCODE" must match those written by ForgetPwdTwoActivity.
        mobile = getIntent().getStringExtra("strData");
        verifyCode = getIntent().getStringExtra("VCODE");
    }

    @Override
    public void initViews() {
        super.initViews();
        setToolbarBackgroundColor(getColor2(android.R.color.transparent));
        // Checked means the password is shown as plain text, and unchecked means it is masked.
        cb_eye.setOnCheckedChangeListener(
                (CompoundButton buttonView, boolean isChecked) -> {
                    if (isChecked)
                        edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    else
                        edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Swapping the transformation method can move the cursor, so it is put back at
                    // the trimmed length. With "abc  " (5 characters) it lands at 3, before the
                    // trailing spaces.
                    if (!TextUtils.isEmpty(edtPwd.getText())) {
                        edtPwd.setSelection(edtPwd.getText().toString().trim().length());
                    }
                });
        // The listener fires only on later changes, so the checkbox's starting state is applied
        // here once.
        if (cb_eye.isChecked()) {
            edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    @OnClick(R.id.btnnext)
    public void click() {
        String str = edtPwd.getText().toString().trim();
        // The trimmed length must be 6 to 8 inclusive. "12345" (5) and "123456789" (9) both show
        // input_pwd and send nothing.
        if (TextUtils.isEmpty(str) || str.length() < 6 || str.length() > 8) {
            showToast(getString(R.string.input_pwd));
        } else {
            // The trimmed password is sent, not the raw field text.
            CommonNetHttpClient.forgetPassword(getHostActivity(), mobile, str, verifyCode, new INetCallBack() {
                @Override
                public void onResult(ResponseData responseData, @Nullable Object o) {
                    if (responseData.isSuccess()) {
                        // Only success acts on the activity stack; a failed response leaves this
                        // screen open.
                        ActivityStackManager.getInstance().finishOtherActivities(LoginActivity.class);
                    }
                }
            });
        }
    }
}
