/*
 * Runs a login screen with two modes, phone plus code and account plus password, toggled by a text
 * link that flips useVCodeLogin and reruns updateLoginMode to swap the visible panel and its
 * validator. A tap on the login button reads the active pair of fields and sends them, with the
 * mode flag, to CommonNetHttpClient.login. On a successful, non-null user the user is saved and
 * the screen moves to organisation selection or the main screen, then finishes. While the keyboard
 * is open the page scrolls up by half its height, and finish and onCreate set the slide
 * animations.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.net.CommonNetHttpClient;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.storage.AppData;
import com.pelvatec.patriarch.ui.base.Tools.BaseVCodeActivity;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.main.SwitchOrgActivity;
import com.pelvatec.patriarch.utils.avalidations.myavalidations.FormValidatorUtil;
import com.pelvatec.patriarch.widget.ClearEditText;

public class LoginActivity extends BaseVCodeActivity {

    @BindView(R.id.root)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;//验证码密码来回切换
    @BindView(R.id.llmobilecode)
    LinearLayout llmobilecode;
    @BindView(R.id.ll_account)
    LinearLayout ll_account;

    @BindView(R.id.et_account)
    ClearEditText mAccount;

    @BindView(R.id.et_password)
    ClearEditText mPassword;
    /** true：使用验证码登录，false：使用密码登录 */
    private boolean useVCodeLogin = true;//默认验证码登录

    @BindView(R.id.btn_login)
    Button btn_login;

    @BindView(R.id.tv_forget_password)
    TextView mForgetPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void initViews() {
        super.initViews();
        initViews2();
        watchMobileInput();
        updateLoginMode();
        String account = GlobalInfo.getInstance().getAppData().getUserAccount();
        if (!TextUtils.isEmpty(account)){
            setMobile(account);
            mAccount.setText(account);
        }
    }

    @Override
    protected VCodeType getVCodeType() {
        return VCodeType.LOGIN;
    }

    @Override
    protected void onImmersionBarReady(ImmersionBar bar) {
        super.onImmersionBarReady(bar);
        bar.transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        //软键盘弹出时页面上移半个键盘高度，收起时复位
                        mNestedScrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Example: an 800 px keyboard scrolls to y = 400, and when it
                                // closes isPopup is false and the page returns to y = 0. The
                                // scroll runs 100 ms after the callback, posted on the scroll
                                // view.
                                mNestedScrollView.smoothScrollTo(0,isPopup?keyboardHeight/2:0);
                            }
                        },100);
                    }
                });
    }


    private void doLogin() {
        // The mode flag picks the source of both values: getMobile() and getVCode() from the base
        // class in code mode, or the two ClearEditText fields in password mode. The same flag is
        // passed to the client along with them.
        String account = useVCodeLogin ? getMobile() : mAccount.getText().toString();
        String secret = useVCodeLogin ? getVCode() : mPassword.getText().toString();

        CommonNetHttpClient.login(getHostActivity(), useVCodeLogin, account, secret,
                new INetCallBack<UserBean>() {
                    @Override
                    public void onResult(ResponseData responseData, @Nullable UserBean login) {
                        // A failed response leaves the screen unchanged, and so does a successful
                        // response whose user is null.
                        if (!responseData.isSuccess()) {
                            return;
                        }
                        if (login != null) {
                            // User data is stored before branching, so both the organisation path
                            // and the main path start with it saved.
                            saveUserInfo(login);
                            // Only a value of exactly 1 leads to organisation selection, and any
                            // other value goes to the main screen.
                            if (login.getIsOrganizeUser() == 1){
                                //跳转选择机构
                                GlobalInfo.getInstance().getUserData().setSuperPersonId(login.getPersonId());
                                SwitchOrgActivity.Companion.start(getHostActivity());
                                // Finishing takes the login screen off the back stack, and it
                                // plays the exit animation set in finish.
                                finish();
                            }else {
                                gotoMainActivity();
                            }

                        }
                    }
                });
    }


    private void gotoMainActivity() {
        Intent intent = new Intent(getHostActivity(), MainActivity.class);
        startActivity(intent);
        finish();
    }




    /**
     *  <p>切换验证码登录与密码登录
     *  <p>两种登录方式使用不同的表单验证
     *  */
    private void updateLoginMode() {
        if (useVCodeLogin){
            llmobilecode.setVisibility(View.VISIBLE);
            ll_account.setVisibility(View.GONE);
            // A new validator for the fields now shown is built on every call, which ties the
            // login button to the visible form's checks.
            FormValidatorUtil.createPhoneCodeValidator(getHostActivity(),
                    mobileEdit,
                    vcodeEdit,
                    btn_login);
            mForgetPwd.setVisibility(View.GONE);
            // The switch link shows the name of the mode it will switch to, not the current mode.
            // The forget-password link appears only in password mode.
            String pwdLogin = getResources().getString(R.string.pwd_login);
            tvSwitch.setText(pwdLogin);
        }else {
            llmobilecode.setVisibility(View.GONE);
            ll_account.setVisibility(View.VISIBLE);
            FormValidatorUtil.createMobilePasswordValidator(getHostActivity(),
                    mAccount,
                    mPassword,
                    btn_login);
            mForgetPwd.setVisibility(View.VISIBLE);
            String vcdoeLogin = getResources().getString(R.string.vcode_login);
            tvSwitch.setText(vcdoeLogin);
        }
    }

    /**
     * Every finish from this screen, including both exits after login, plays this animation pair.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_exit_anim, R.anim.activity_up_down_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate and mirrors the pair used in finish.
        overridePendingTransition(R.anim.activity_down_up_anim,R.anim.activity_exit_anim);
        super.onCreate(savedInstanceState);

    }

    /**
     * One handler serves the three views wired in LoginActivity_ViewBinding and picks the action
     * by view id. A switch tap flips the mode and refreshes the form at once.
     */
    @OnClick({R.id.tv_switch, R.id.btn_login, R.id.tv_forget_password})
    public void clcik(View view) {
        switch (view.getId()) {
            case R.id.tv_switch:
                useVCodeLogin = !useVCodeLogin;
                updateLoginMode();
                break;

            case R.id.btn_login:
                doLogin();
                break;

            case R.id.tv_forget_password:
                startActivity(new Intent(getHostActivity(),ForgetPwdFirstActivity.class));
                break;
        }
    }





   /** 保存用户信息 */
    private void saveUserInfo(UserBean userBean) {
        // The phone number is stored as the user account, the full bean is kept, and the person id
        // becomes the global user id.
        AppData.DEFAULT.setUserAccount(userBean.getPhone());
        GlobalInfo.getInstance().saveUserBean(userBean);
        GlobalInfo.getInstance().setUserId(userBean.getPersonId());
    }

}
