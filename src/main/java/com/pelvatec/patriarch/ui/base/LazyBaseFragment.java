package com.pelvatec.patriarch.ui.base;

import android.os.Bundle;

import com.smart.android.ui.tools.BaseListFragment;

/*
 懒加载，实现第一次加载数据
*/

public abstract class LazyBaseFragment extends BaseListFragment {
    protected static final String TAG = "LazyBaseFragment";

    /**
     * lazyLoad 是否已被调用过一次
     */
    private boolean isLoaded;

    public void loadData() {
    }

    /**
     * 到这个界面隐藏了
     */
    public void onHiddenLazy() {
    }

    public void onFirstHidden() {
    }

    /**
     * 重新回到可见状态
     */
    public void onShownLazy() {
    }

    /**
     * 执行第一次加载数据，通过标志位来循环方式
     */
    public synchronized void lazyLoad() {
        // The first call only sets the flag, and loadData runs from the second call on. onActivityCreated makes
        // the first call, so the first setUserVisibleHint(true) triggers the load.
        if (isLoaded) {
            loadData();
        } else {
            isLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );
        lazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint())
            onHiddenLazy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume() is skipped so that onShownLazy does not fire together with the initial
        // load.
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (getUserVisibleHint())
            onShownLazy();
    }

    private boolean skipFirstResume = true; // 是否跳过第一次的页面[onResume，onPause]

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint( isVisibleToUser );
        // The first visible change goes to lazyLoad, and later ones go to onShownLazy. The first
        // hidden change goes to onFirstHidden.
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                lazyLoad();
            } else {
                onShownLazy();
            }
        } else {
            if (firstHidden) {
                firstHidden = false;
                onFirstHidden();
            } else {
                onHiddenLazy();
            }
        }
    }

    private boolean firstVisible = true;
    private boolean firstHidden = true;
}
