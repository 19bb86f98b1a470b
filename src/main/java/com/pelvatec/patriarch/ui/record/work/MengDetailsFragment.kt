/*
 * Fills a record's detail screen with its subject name, numbered main and minor goal lists, and
 * sensitive, work and performance text sections. Each section is hidden when its data is empty.
 * The goal and minorGoal fields arrive as JSON string arrays and are parsed with the shared Gson
 * before being numbered. bindData finds its views through requireView, so it may only be called
 * once the fragment's view exists.
 */
package com.pelvatec.patriarch.ui.record.work

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.smart.android.net.NetUtils
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.record.RecordBean

class MengDetailsFragment : BaseWorkDetailsFragment<RecordBean>() {

    companion object {
        fun newInstance(): MengDetailsFragment {
            return MengDetailsFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_details_meng
    }

    override fun onViewReady(view: View?) {
        super.onViewReady(view)
    }

    override fun initViews(view: View?) {
        super.initViews(view)
    }

    override fun bindData(t: RecordBean) {
        val goalKeyView = requireView().findViewById<TextView>(R.id.tv_goal_key)
        goalKeyView.text = t.realiaMatterName
        // Gson returns null for a null input, which the isNullOrEmpty checks below handle.
        // Malformed JSON throws out of bindData.
        val mainGoals = NetUtils.getGson().fromJson<List<String>>(t.goal, object : TypeToken<List<String>>() {}.type)
        val minorGoals = NetUtils.getGson().fromJson<List<String>>(t.minorGoal, object : TypeToken<List<String>>() {}.type)
        // The goal block is hidden at once when neither list has any entries.
        if(mainGoals.isNullOrEmpty() && minorGoals.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_goal).visibility = View.GONE
        } else {
            val mainGoalsBf = StringBuffer()
            if(!mainGoals.isNullOrEmpty()) {
                // Numbers come from the original index, so blank entries leave gaps. For example,
                // ["a", "", "b"] becomes "1.a" and "3.b" on two lines.
                mainGoals.forEachIndexed { index, element ->
                    if(!TextUtils.isEmpty(element)) {
                        // A newline is added only before the second and later entries, so the text
                        // has no leading blank line.
                        if(mainGoalsBf.isNotEmpty()) {
                            mainGoalsBf.append("\n")
                        }
                        mainGoalsBf.append("${index + 1}.")
                        mainGoalsBf.append(element)
                    }
                }
                // The text is set only when the list has entries; otherwise tv_main_goal keeps
                // whatever text it already had.
                requireView().findViewById<TextView>(R.id.tv_main_goal).text = mainGoalsBf
            }
            val minorGoalsBf = StringBuffer()
            if(!minorGoals.isNullOrEmpty()) {
                minorGoals.forEachIndexed { index, element ->
                    if(!TextUtils.isEmpty(element)) {
                        if(minorGoalsBf.isNotEmpty()) {
                            minorGoalsBf.append("\n")
                        }
                        minorGoalsBf.append("${index + 1}.")
                        minorGoalsBf.append(element)
                    }
                }
                requireView().findViewById<TextView>(R.id.tv_minor_goal).text = minorGoalsBf
            }
            // This second check covers lists that hold only blank strings. For example, main [""]
            // and minor null build two empty buffers, so the block is hidden.
            if(mainGoalsBf.isEmpty() && minorGoalsBf.isEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_goal).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_goal).visibility = View.VISIBLE
            }
        }
        // The sensitive, work and performance sections below each follow one rule: show the block
        // with the text when it is non-empty, otherwise hide it.
        val sensitiveContent = t.sensitiveContent
        if(!sensitiveContent.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_sensitive).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_sensitive).text = t.sensitiveContent
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_sensitive).visibility = View.GONE
        }
        val workContent = t.workContent
        if(!workContent.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_option).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_option).text = t.workContent
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_option).visibility = View.GONE
        }
        val pcontent = t.performanceContent
        if(!pcontent.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_performance).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_performance).text = t.performanceContent
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_performance).visibility = View.GONE
        }
    }
}
