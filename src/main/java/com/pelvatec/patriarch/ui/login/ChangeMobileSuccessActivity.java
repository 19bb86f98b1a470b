/*
 * Final screen after a successful change, shown in one of two modes chosen by the boolean extra
 * "booleanData". When the extra is true, it shows the new number from "strData" with its middle
 * characters masked, and the button logs out, opens SplashActivity and trims the activity stack to
 * it through ActivityStackManager. When the extra is false, it shows the password-change success
 * texts, and the button trims the stack to MainActivity. Back and home-as-up are both turned off,
 * so the button is the way out.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.main.SplashActivity;
import com.smart.android.utils.Utility;

public class ChangeMobileSuccessActivity extends BaseActivity {

    @BindView(R.id.tvtype)
    TextView tvtype;
    @BindView(R.id.tvcontent)
    TextView tvcontent;
    @BindView(R.id.btnlogin)
    Button btnlogin;
    private String mobileNumber;
    private boolean needRelogin;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        setHomeAsUpEnabled(false);
        setTitleText(getString(R.string.change_success));

        // Defaults to false when the extra is absent, so a caller that passes nothing gets the
        // password-success texts.
        needRelogin = getIntent().getBooleanExtra("booleanData", false);
        if (needRelogin) {
            mobileNumber = getIntent().getStringExtra("strData");
            btnlogin.setText(getString(R.string.go_login));
            tvtype.setVisibility(View.VISIBLE);
            // mobileNumber is read only on this path, and its middle characters are masked before
            // it is shown.
            tvcontent.setText(getResources().getString(R.string.new_mobile_login, Utility.maskMiddleChars(mobileNumber)));
        } else {
            btnlogin.setText(getString(R.string.queren));
            tvtype.setVisibility(View.GONE);
            tvcontent.setText(getString(R.string.pwd_change_succ));

            setTitleText(getString(R.string.xiugai_succ));
        }


    }

    @OnClick(R.id.btnlogin)
    public void click() {
        if (needRelogin) {
            // The session is cleared, and the splash screen started, before the stack is trimmed
            // to SplashActivity.
            GlobalInfo.getInstance().logout();
            startActivity(new Intent(getHostActivity(), SplashActivity.class));
            ActivityStackManager.getInstance().finishOtherActivities(SplashActivity.class);
        } else {
            ActivityStackManager.getInstance().finishOtherActivities(MainActivity.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile_success;
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }


}
