/*
 * A full-screen dialog that cannot be cancelled and shows download progress as a count out of a
 * total fixed at creation. newInstance stores the total in the arguments, and onViewCreated reads
 * it back to show "0/total". updateProgress moves the bar and counter while the dialog shows, and
 * turns the status text into a cancel control. showDownloadComplete changes that text and turns
 * the cancel off again. Clicks on the status text reach cancelListener only while cancelEnabled is
 * true.
 */
package com.smart.android.download.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.smart.android.download.R

class DownLoaderProgressDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(allnum: Int): DownLoaderProgressDialogFragment {
            val args = Bundle()
            val fragment = DownLoaderProgressDialogFragment()
            // The "allnum" key must match the one read back in onViewCreated.
            args.putInt("allnum", allnum)
            fragment.arguments = args
            return fragment
        }
    }


    private var totalNum: Int = 0
    private var cancelEnabled: Boolean = false

    fun showDownloadComplete(){
         view?.findViewById<TextView>(R.id.tv_status)?.setText("下载完成")
        view?.findViewById<TextView>(R.id.tv_status)?.setTextColor(getResources().getColor(R.color.color_down_status))
        // After this, clicks on the status text do nothing until updateProgress runs again.
        cancelEnabled = false
    }

    interface OnClickCanncelListener {
        fun onCancel()
    }

    var cancelListener: OnClickCanncelListener? = null


    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Back presses and outside touches cannot dismiss it, so closing is left to the
            // caller.
            dialog.setCancelable(false)
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#50000000")))
                window.attributes.gravity = Gravity.CENTER
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                window.attributes.windowAnimations = R.style.Downer_Pop
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.down_progress_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument gives a total of 0, which leaves the bar untouched in updateProgress.
        totalNum = if (arguments != null) requireArguments().getInt("allnum", 0) else 0
        requireView()?.findViewById<TextView>(R.id.tv_progress)?.setText("0" + "/" + totalNum)
        requireView()?.findViewById<TextView>(R.id.tv_status)?.setOnClickListener { if (cancelEnabled) cancelListener?.onCancel() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    fun updateProgress(progress: Int) {
        val dialog = dialog
        // Calls made before the dialog is showing are dropped, not queued.
        if (dialog != null && dialog.isShowing) {
            // Guards the division. For example, progress 3 of total 8 gives 3*100/8 = 37 with
            // integer division.
            if (totalNum > 0) {
                view?.findViewById<ProgressBar>(R.id.pbar)?.progress=(progress * 100 / totalNum)
            }
            view?.findViewById<TextView>(R.id.tv_progress)?.setText(progress.toString() + "/" + totalNum)
            view?.findViewById<TextView>(R.id.tv_loading)?.setVisibility(View.VISIBLE)
            view?.findViewById<TextView>(R.id.tv_status)?.setText("取消下载")
            cancelEnabled = true
        }
    }

    fun bindCancelListener(listener: OnClickCanncelListener?) {
        this.cancelListener = listener
    }
}
