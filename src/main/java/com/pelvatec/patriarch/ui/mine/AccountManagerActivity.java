/*
 * Shows the signed-in user's phone number with its middle characters masked, and leads to the
 * change-mobile and change-password screens. The number is read again from the global user record
 * on every resume, so a change made on the next screen shows up on return.
 */
package com.pelvatec.patriarch.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.ui.login.ChangeMobileFirstActivity;
import com.pelvatec.patriarch.ui.login.ChangePwdFirstActivity;
import com.smart.android.utils.Utility;

public class AccountManagerActivity extends BaseActivity{

    @BindView(R.id.tvphone)
    TextView tvphone;

    /**
     * The unmasked number, kept to be passed on. If the user record is missing, it keeps whatever
     * it last held, which may be null.
     */
    String phone;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText(getString(R.string.mine_account));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserBean userBean = GlobalInfo.getInstance().getUserBean();
        if(userBean != null){
            phone = userBean.getPhone();
        }
        // A null or empty number leaves the label as the layout set it.
        if(!TextUtils.isEmpty(phone))
            tvphone.setText(Utility.maskMiddleChars(phone));
    }

    @OnClick({R.id.llphone,R.id.tvpwd})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.llphone:
                Intent intent = new Intent(getHostActivity(), ChangeMobileFirstActivity.class);
                // Passes the raw number, not the masked text shown, under "strData"; it may be
                // null if no user record was ever found.
                intent.putExtra("strData", phone);
                startActivity(intent);
                break;
            case R.id.tvpwd:
                // The password screen gets no extras.
                startActivity(new Intent(getHostActivity(), ChangePwdFirstActivity.class));
                break;
        }
    }
}
