package com.smart.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 常用的通用类
 * 1. 初始化数据
 * 2. 初始化监听
 * 3. 初始化事件
 */

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * 沉浸式状态栏
     */
    protected ImmersionBar immersionBar;

    protected Window window;
    protected int screenWidth;
    protected int screenHeight;

    protected Activity activity;

    //需要对inflate生成的view进行注解.需要在view的生命周期结束时进行解除处理
    private Unbinder unbinder;

    protected View rootView;

    /**
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /**
     * @param view 指的是onCreateView方法中inflate生成的View。
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initData();
        initListeners();
        initEvents();
    }

    /**
     * 在宿主Activity中查找View，需在onAttach执行后调用
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return activity.findViewById(id);
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        immersionBar = ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.colorPrimary);
        immersionBar.init();
    }

    /**
     * 是否可以实现沉浸式，默认为true
     * Is immersion bar enabled boolean.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        initDialog(dialog);
        window = dialog.getWindow();

        // 获取屏幕尺寸
        if (Build.VERSION.SDK_INT >= 19) {
            DisplayMetrics dm = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    /**
     * 在onStart中对对话框进行自定义设置
     */
    protected void initDialog(Dialog dialog) {

    }

    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 初始化监听
     */
    protected void initListeners() {

    }

    /**
     * 初始化事件
     */
    protected void initEvents() {

    }

    public final void showToast(CharSequence msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

}
