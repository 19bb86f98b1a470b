/*
 * First step of changing the account's mobile number. It shows the current number passed in as
 * "strData", lets the user choose an area through ChangeAreaActivity, and asks BaseVCodeActivity
 * to send a verification code for the number typed. Once the base class calls onCodeSent, it opens
 * ChangeMobileSecondActivity with that typed number, where the code is checked. The area picker's
 * answer comes back through onActivityResult under request code 4103 and updates the two area
 * labels.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.ui.base.Tools.BaseVCodeActivity;
import com.smart.android.utils.Utility;
import com.pelvatec.patriarch.utils.avalidations.myavalidations.FormValidatorUtil;

public class ChangeMobileFirstActivity extends BaseVCodeActivity {
    /**
     * Last area index returned by ChangeAreaActivity (0, 1 or 2). It starts at 0, the same value
     * that screen reports for its first option.
     */
    private int areaId = 0;
    @BindView(R.id.tvcontent)
    TextView tvcontent;
    @BindView(R.id.tvmobile)
    TextView tvmobile;
    @BindView(R.id.tvarea)
    TextView tvarea;
    @BindView(R.id.tvarea_num)
    TextView tvarea_num;
    @BindView(R.id.btnnext)
    Button btnnext;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText(getString(R.string.change_mobile));
        initViews2();

        tvcontent.setText(getResources().getString(R.string.change_mobile_content));
        tvmobile.setText(getResources().getString(R.string.now_mobile, getIntent().getStringExtra("strData")));

        // Ties the typed number to btnnext through the form validator, yet checkMobileAndProceed
        // still checks the number again before sending.
        FormValidatorUtil.createMobileValidator(getHostActivity(), mobileEdit, btnnext);


    }

    @OnClick({R.id.llarea, R.id.btnnext})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.llarea:
                // 4103: request code for picking the area
                startActivityForResult(new Intent(getHostActivity(), ChangeAreaActivity.class), 4103);
                break;
            case R.id.btnnext:
                checkMobileAndProceed();
                break;
        }
    }

    private void checkMobileAndProceed() {
        // A number that fails Utility.isMobileNumber only shows a hint toast, and no code is
        // requested.
        if (!Utility.isMobileNumber(getMobile())) {
            showToast(getString(R.string.hint_mobile));
            return;
        }
        sendVCode();

    }

    @Override
    protected void onCodeSent() {
        super.onCodeSent();
        Intent intent = new Intent(getHostActivity(), ChangeMobileSecondActivity.class);
        intent.putExtra("strData", getMobile());
        startActivity(intent);
    }

    @Override
    protected VCodeType getVCodeType() {
        return VCodeType.CHANGEMOBILE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile_first;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so leaving the area picker without a choice keeps the
        // area that was shown before.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // An OK result under request code 4109 closes this screen.
                case 4109:
                    finish();
                    break;
                case 4103:
                    if (data != null) {
                        // ChangeAreaActivity always puts "id", so its results carry extras. For
                        // example, picking the second option returns 1, which sets the Taiwan
                        // label and +886.
                        areaId = data.getExtras().getInt("id");
                        switch (areaId) {
                            case 0:
                                tvarea.setText(getResources().getString(R.string.chian));
                                tvarea_num.setText("+86");
                                break;
                            case 1:
                                tvarea.setText(getResources().getString(R.string.taiwan));
                                tvarea_num.setText("+886");
                                break;
                            case 2:
                                tvarea.setText(getResources().getString(R.string.usa));
                                tvarea_num.setText("+1");
                                break;
                        }
                    }
                    break;
            }
        }
    }
}
