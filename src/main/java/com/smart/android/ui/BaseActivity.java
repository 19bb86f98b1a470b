/*
 * Base activity that registers itself with ActivityStackManager on create and removes itself on
 * destroy, so the stack can close every open screen at once. When a subclass supplies a layout,
 * onCreate inflates it and runs initViews then initData. It then styles the status bar with
 * ImmersionBar from theme attributes, giving subclasses one hook before the bar is applied. It
 * also provides a press-twice-to-exit helper, toast helpers and activity launch helpers.
 */
package com.smart.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Logger;
import com.smart.android.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends ToolBarActivity {
    //状态栏管理
    private ImmersionBar immersionBar;
    //退出时间
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that exitApp's finishAllActivities can reach this activity;
        // onDestroy removes it again.
        ActivityStackManager.getInstance().pushActivity(this);

        // A layout id of zero or below skips setContentView and both init hooks, so the toolbar
        // lookup and ButterKnife binding in initViews never run.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            initViews();
            initData();
        }

        TypedArray typedArray = getTheme().obtainStyledAttributes(null, R.styleable.ActivityStatusBar,
                R.attr.activityStatusBar, 0);
        if (typedArray != null) {
            // The open flag defaults to true, so a theme without these attributes still gets the
            // status bar configured.
            boolean openStatusBar = typedArray.getBoolean(R.styleable.ActivityStatusBar_open, true);
            if (openStatusBar) {
                boolean statusBarTransparent = typedArray.getBoolean(R.styleable.ActivityStatusBar_statusBarTransparent, false);
                immersionBar = ImmersionBar.with(this);

                immersionBar.statusBarColor(typedArray
                        .getResourceId(R.styleable.ActivityStatusBar_statusBarColor, R.color.colorPrimary));
                // A transparent status bar turns off fitsSystemWindows so content is drawn under
                // the bar.
                immersionBar.fitsSystemWindows(!statusBarTransparent);
                immersionBar.statusBarDarkFont(true, 0.2f);
                // Runs after the defaults above and before init, so settings made by a subclass
                // override them and still take effect.
                onImmersionBarReady(immersionBar);
                immersionBar.init();
            }
            typedArray.recycle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
        Logger.d(" current activity count =" + ActivityStackManager.getInstance().getActivityCount());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(" current activity count =" + ActivityStackManager.getInstance().getActivityCount());
    }

    /**
     * 3秒内再次调用时关闭所有已打开的activity，否则提示再次操作退出。
     */
    protected final void exitApp() {
        // The first call records the time and shows a toast. A second call 2000 ms later satisfies
        // 2000 <= 3000, so it resets the timer and finishes all activities. A second call 4000 ms
        // later restarts the timer and shows the toast again.
        if (lastBackPressTime != 0 && (System.currentTimeMillis() - lastBackPressTime <= TimeUnit.SECONDS.toMillis(3))) {
            lastBackPressTime = 0;
            ActivityStackManager.getInstance().finishAllActivities();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            showToastById(R.string.exit_app);
        }
    }

    public final void showToastById(int msgResId) {
        // Resource ids of zero or below are ignored without any message.
        if (msgResId > 0) {
            showToast(getString(msgResId));
        }
    }

    public final void showToast(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.show(msg);
    }

    @Deprecated
    protected void initImmersionBar(ImmersionBar immersionBar) {
        // onCreate calls onImmersionBarReady directly, so an override of this method is never
        // invoked by the base class.
        onImmersionBarReady(immersionBar);
    }

    /**
     * 状态栏初始化前，子类可在此进行自定义设置
     */
    protected void onImmersionBarReady(ImmersionBar immersionBar){

    }

    public final ImmersionBar getImmersionBar() {
        // Null when the theme turns the status bar off or no styled attributes were obtained.
        return immersionBar;
    }

    protected abstract int getLayoutId();

    /**
     * Used as the source context by both gotoActivity overloads.
     */
    protected FragmentActivity getHostActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void gotoActivity(final Class<?> to) {
        Intent intent = new Intent();
        intent.setClass(getHostActivity(), to);
        startActivity(intent);
    }

    public void gotoActivity(final Class<?> to, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(getHostActivity(), to);
        startActivity(intent);
    }
}
