/*
 * Screen where the user types a new password twice and submits it. initViews passes both fields
 * and the submit button to FormValidatorUtil.createPasswordPairValidator, and click compares the
 * two texts before calling CommonNetHttpClient.resetPassword with the first one. Only a successful
 * response opens ChangeMobileSuccessActivity, with the extra booleanData set to false. A failed
 * response does nothing here, and this activity is not finished on either outcome.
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

public class ChangePwdTwoActivity extends BaseActivity {

    /**
     * Filled in by ChangePwdTwoActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.edtone)
    ClearEditText edtone;
    @BindView(R.id.edttwo)
    ClearEditText edttwo;
    @BindView(R.id.btndo)
    Button btndo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd_two;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("修改密码");
        FormValidatorUtil.createPasswordPairValidator(
                getHostActivity(),
                edtone,
                edttwo,
                btndo
        );
    }

    @OnClick(R.id.btndo)
    public void click() {
        // The comparison is exact and untrimmed, so "abc123" and "abc123 " differ: that shows
        // two_pwd_error and sends no request.
        if (!edtone.getText().toString().equals(edttwo.getText().toString())) {
            showToast(getString(R.string.two_pwd_error));
        } else {
            // The first field's text is sent as typed, without trimming, and the outcome arrives
            // later through the callback.
            CommonNetHttpClient.resetPassword(getHostActivity(), edtone.getText().toString(), new INetCallBack() {
                @Override
                public void onResult(ResponseData responseData, @Nullable Object o) {
                    if (responseData.isSuccess()) {
                        Intent intent = new Intent(getHostActivity(), ChangeMobileSuccessActivity.class);
                        intent.putExtra("booleanData", false);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
