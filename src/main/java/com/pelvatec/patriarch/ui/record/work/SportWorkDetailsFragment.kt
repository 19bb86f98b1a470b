/*
 * Pairs three RecordBean fields with their labels, drops pairs whose value is null or empty, and
 * maps the rest to CommonBean rows for an InfoAdapter in the listed order. A record with none of
 * the three gives an empty list.
 */
package com.pelvatec.patriarch.ui.record.work

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.CommonBean
import com.pelvatec.patriarch.net.model.record.RecordBean

/**
 * Details of a sport lesson record (type 103): its sport content, challenge and performance, one
 * row each; empty ones are left out.
 */
class SportWorkDetailsFragment : BaseWorkDetailsFragment<RecordBean>() {

    companion object {
        fun newInstance(): SportWorkDetailsFragment {
            return SportWorkDetailsFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_details_info
    }

    override fun bindData(t: RecordBean) {
        // With only challenge filled in, the filter keeps one pair and the list shows a single 挑战
        // row.
        val rows = listOf("运动内容" to t.sportContent, "挑战" to t.challenge, "表现" to t.performanceContent)
            .filter { !it.second.isNullOrEmpty() }
            .map { CommonBean(it.first, it.second, "", null) }
        requireView().findViewById<RecyclerView>(R.id.rv_options).apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            adapter = InfoAdapter(rows)
        }
    }
}
