package com.smart.android.vrecord.ui

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.smart.android.utils.ActivityStackManager

abstract class CBaseActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature must be requested before setContentView below, or Android rejects it.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Every push here is paired with the removal in onDestroy, so the stack holds only
        // created, not yet destroyed activities.
        ActivityStackManager.getInstance().pushActivity(this)

        // A subclass returning 0 or less gets no layout from this class and sets its own content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStackManager.getInstance().removeActivity(this)
    }

    protected abstract fun getLayoutId(): Int

    private var viewCache: HashMap<Int, View?>? = null
    open fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(resId)

        // A lookup that returns null is stored but reads back as a miss, so absent ids are
        // searched again on every call.
        if (view == null) {
            view = findViewById(resId)
            viewCache?.put(resId, view)
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

}
