/*
 * Base fragment that inflates the subclass layout, binds views with ButterKnife and adds lazy
 * loading. onCreateView picks the layout, onViewCreated binds views, calls onViewReady and fires
 * the first lazyLoad if the fragment is already visible. setUserVisibleHint fires lazyLoad on
 * later visible transitions, but only once the view has been created. The other lifecycle
 * overrides only log.
 */
package com.smart.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.smart.android.utils.Logger;

/**
 * Fragment基类，支持懒加载
 */
public abstract class BaseFragment extends ToolbarFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of zero or below falls back to ToolbarFragment's own view creation.
        if (getLayoutId() > 0) {
            return inflater.inflate(getLayoutId(), container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(this.getClass().getName() + " -> onCreate()");
    }

    /**
     * initViews runs before ButterKnife.bind, so annotated fields are not yet set while initViews
     * executes.
     */
    protected void initView(View fragmentView) {
        initViews(fragmentView);
        //注解工具加载fragment
        ButterKnife.bind(BaseFragment.this, fragmentView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(this.getClass().getName() + " -> onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(this.getClass().getName() + " -> onDestroyView()");
    }


    public final void showToastById(int msgResId) {
        if (msgResId > 0) {
            showToast(getString(msgResId));
        }
    }

    /**
     * 对用户可见时触发懒加载
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d(this.getClass().getName() + " isVisibleToUser = " + isVisibleToUser);
        // Hints that arrive before the view exists are ignored here; onViewCreated checks
        // getUserVisibleHint instead, so the first load is not lost.
        if (!isLoaded) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        // Shown in onViewCreated, the count becomes 1 and lazyLoad(true) runs; after being hidden
        // and shown again it becomes 2 and lazyLoad(false) runs.
        visibleCount += 1;
        this.lazyLoad(visibleCount == 1);
    }

    /**
     * Counts every visible transition after the view exists; it is never reset.
     */
    private int visibleCount;
    /**
     * Set on the first onViewCreated and never cleared, so a recreated view does not repeat the
     * initial lazyLoad.
     */
    private boolean isLoaded = false;

    /**
     * View层创建，注解加载的地方
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d(this.getClass().getName() + " -> onViewCreated()");
        // Views are bound and onViewReady has run before lazyLoad, so lazyLoad can use them.
        this.initView(view);
        this.onViewReady(view);
        if (!isLoaded) {
            isLoaded = true;
            //lazy load
            if (this.getUserVisibleHint()) {
                visibleCount += 1;
                this.lazyLoad(visibleCount == 1);
            }
        }
    }

    protected abstract int getLayoutId();

    /**
     * View创建后初始化数据
     */
    protected void onViewReady(View view) {

    }

    protected void lazyLoad(boolean isFirst) {

    }

    public void gotoActivity(final Class<?> to) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), to);
        startActivity(intent);
    }

    public void gotoActivity(final Class<?> to, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(getActivity(), to);
        startActivity(intent);
    }

    public final void showToast(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // getActivity is null once the fragment is detached; the toast is then skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 显示或隐藏碎片时调用
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs: showing or hiding through a transaction does not trigger lazyLoad.
        Logger.d(this.getClass().getName() + " hidden = " + hidden);
    }
}
