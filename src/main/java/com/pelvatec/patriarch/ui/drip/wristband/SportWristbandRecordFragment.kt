/*
 * Lists wristband sport records for one chosen day, loading them page by page from
 * ServiceRepository into a list shared with SportWristbandAdapter. newInstance stores an id in the
 * arguments, and initView reads it back, sets up the list and makes today the filter. bindData and
 * reloadWithTime change the day and force a fresh first page. Each load runs in lifecycleScope, so
 * it is tied to the fragment's lifecycle.
 */
package com.pelvatec.patriarch.ui.drip.wristband

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.pelvatec.patriarch.ext.currentDayStart
import com.pelvatec.patriarch.net.model.record.SportWristbandRecord
import com.pelvatec.patriarch.net.retrofit.ServiceRepository
import com.pelvatec.patriarch.ui.drip.BaseSpecifiedFragment
import kotlinx.coroutines.launch

class SportWristbandRecordFragment : BaseSpecifiedFragment<Long>() {

    companion object {
        fun newInstance(data: Long): SportWristbandRecordFragment {
            val args = Bundle()
            args.putLong("longData", data)
            val fragment = SportWristbandRecordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This is the same list object the adapter reads; it is filled in place, never replaced, so
     * the adapter keeps seeing its contents.
     */
    private lateinit var datas: MutableList<SportWristbandRecord>
    private lateinit var adapter: SportWristbandAdapter
    private var dataId: Long? = null
    // 选中日期
    // 0全部
    private var timeFilter: Long? = 0

    override fun initView(view: View?) {
        super.initView(view)
        // The id falls back to 0 when the key is missing, and stays null only when the fragment
        // has no arguments at all.
        dataId = arguments?.getLong("longData", 0)
        datas = ArrayList()
        adapter = SportWristbandAdapter(datas)
        listView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        listView.adapter = adapter
        // The list starts filtered to today, not to all records (0).
        timeFilter = currentDayStart()
    }

    override fun bindData(data: Long) {
        reloadWithTime(data)
    }

    override fun setRefreshing(forceRefresh: Boolean) {
        super.setRefreshing(forceRefresh)
        // When preparePage returns false, no request is sent.
        if (!preparePage(forceRefresh)) return
        dataId?.let {
            lifecycleScope.launch {
                // A filter of 0 is sent as null, so the request carries no day filter.
                val list = ServiceRepository.instance.getSportWristbandRecords(it,
                        pageInfo, if (timeFilter == 0L) null else timeFilter)
                finishLoading()
                // A forced refresh replaces the list, while a plain page load appends after the
                // records already shown.
                if (forceRefresh) {
                    datas.clear()
                }
                if (list != null) {
                    datas.addAll(list)
                }
                adapter.notifyDataSetChanged()
                if (datas.isEmpty()) {
                    hideLoading()
                } else {
                    showLoading()
                }
            }

        }

    }

    fun reloadWithTime(time: Long) {
        // The filter is set before refreshing so that the new request already uses it.
        timeFilter = time
        setRefreshing(true)
    }
}
