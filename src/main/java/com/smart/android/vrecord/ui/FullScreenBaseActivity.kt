package com.smart.android.vrecord.ui

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/**
 * Adds ImmersionBar setup with a hidden status bar on top of the fullscreen window set by
 * CBaseActivity.
 */
abstract class FullScreenBaseActivity : CBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .fullScreen(true)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .init()
    }

    /**
     * findCachedView uses only this cache, and clearViewCache clears only this one, not the
     * parent's.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(resId)

        if (view == null) {
            view = findViewById(resId)
            viewCache?.put(resId, view)
        }
        return view;
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

}
