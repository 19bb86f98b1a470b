/*
 * Wraps a PopupWindow that holds a calendar and reports a picked date. setSelection primes the
 * calendar and the listener. showAt opens the popup below or above an anchor and plays the enter
 * animation on the inner layout. A calendar pick stores the date, tells the listener and closes
 * the popup with the exit animation. Every dismissal of the window runs the onDismiss callback
 * passed to the constructor, and closing through dismissWithAnimation waits for the exit animation
 * on contentLayout to end before the window is actually dismissed.
 */
package com.pelvatec.patriarch.ui.drip

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.core.widget.PopupWindowCompat

import com.smart.android.utils.DisplayUtil
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.widget.calendarview.SimpleCalendarView

class DripFilterPopupWindow(context: Context, onDimiss: () -> Unit) {

    var context: Context
    var onDismiss: () -> Unit

    private var popupWindow: PopupWindow? = null
    private var contentView: View? = null
    private var contentLayout: LinearLayout? = null

    private var calendarView: SimpleCalendarView? = null

    /**
     * Holds the last date from setSelection or a calendar pick, and stays 0 until either of them
     * sets it.
     */
    private var selectedDate: Long = 0

    private var listener: OnSelectFiterListener? = null

    private val animationIn: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.tc_y_in)
    }
    private val animationOut by lazy {
        AnimationUtils.loadAnimation(context, R.anim.tc_y_out)
    }

    init {
        this.context = context
        this.onDismiss = onDimiss
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_drip_popup_filter, null)
        popupWindow = PopupWindow(context)
        popupWindow?.run {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
            setTouchable(true)
            setFocusable(true)
            setContentView(this@DripFilterPopupWindow.contentView)
            setAnimationStyle(R.style.RecordFilter_Pop)
            setOnDismissListener {
                onDismiss.invoke()
                dismissWithAnimation()
            }
            contentLayout= contentView?.findViewById(R.id.ll_content) as LinearLayout?
            calendarView=contentView?.findViewById(R.id.simple_calendar) as SimpleCalendarView?
            calendarView?.setSelectDateListener(object : SimpleCalendarView.OnSelectDateListener {
                override fun onSelectDate(data: Long) {
                    selectedDate = data

                    listener?.onDateSelected(selectedDate)

                    dismissWithAnimation()
                }

            })
        }

    }

    /**
     * Does nothing unless the window is showing; otherwise the exit animation runs on
     * contentLayout, and the real dismiss happens in onAnimationEnd, which in turn triggers the
     * onDismiss callback.
     */
    private fun dismissWithAnimation() {
        if (popupWindow?.isShowing != true) {
            return
        }
        contentLayout?.startAnimation(animationOut)
        animationOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                popupWindow!!.dismiss()
            }
        })
    }

    /**
     * A null date leaves the calendar and selectedDate unchanged, but the listener is replaced
     * either way, including with null.
     */
    fun setSelection(date: Long?, day: Int, listener: OnSelectFiterListener?) {
        if (date != null) {
            calendarView?.selectDate(date, day, true)
            selectedDate = date
        }
        this.listener = listener
    }

    fun showAt(view: View, xOff: Int, yOff: Int) {
        if (popupWindow != null && contentView != null) {
            if (!popupWindow!!.isShowing) {
                // measure(0, 0) uses unspecified specs, so popHeight and viewHeight are the
                // natural sizes of the views, measured before they are laid out.
                contentView!!.measure(0, 0)
                val popHeight = contentView!!.measuredHeight
                view.measure(0, 0)
                val viewHeight = view.measuredHeight
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // If neither context is an Activity this stays 0, the space check fails, and the
                // popup always opens above the anchor.
                var screenHeight = 0
                if (view.context is Activity) {
                    screenHeight = DisplayUtil.getScreenHeight(view.context as Activity)
                } else if (contentView!!.context is Activity) {
                    screenHeight = DisplayUtil.getScreenHeight(contentView!!.context as Activity)
                }
                // below the anchor when there is room, otherwise above it
                if (screenHeight - (location[1] + viewHeight) > popHeight) {
                    PopupWindowCompat.showAsDropDown(popupWindow!!, view, xOff, yOff, Gravity.END)
                } else {
                    // Offsetting by -(popHeight + viewHeight) lifts the popup from the anchor's
                    // bottom so that its bottom meets the anchor's top; the caller's yOff is not
                    // used in this case. Example: a 1920 screen with an anchor whose top is at
                    // 1500 and whose height is 100 leaves 320 below, so a 400-high popup goes up
                    // by 500.
                    PopupWindowCompat.showAsDropDown(popupWindow!!, view, xOff, -popHeight - viewHeight, Gravity.END)
                }
                contentLayout?.startAnimation(animationIn)
            } else {
                dismissWithAnimation()
            }
        }
    }

    fun show(view: View) {
        this.showAt(view, 0, 0)
    }

    fun setListener(mselectFiterListener: OnSelectFiterListener) {
        this.listener = mselectFiterListener
    }


    interface OnSelectFiterListener {
        fun onDateSelected(date: Long?)
    }

}
