/*
 * Loads the disinfection records for one id into a list, taking the id from the arguments under
 * "longData" when the view is set up. bindData and refresh store a timestamp and start a refresh.
 * setRefreshing then fetches the records for that id and timestamp in a coroutine tied to the
 * fragment's lifecycle. It replaces the list on refresh or appends to it otherwise, and ends the
 * loading state on success or failure.
 */
package com.pelvatec.patriarch.ui.drip.disinfect

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvatec.patriarch.ext.nowTimestampLong
import com.pelvatec.patriarch.net.model.record.DisinfectionRecord
import com.pelvatec.patriarch.net.retrofit.ServiceRepository
import com.pelvatec.patriarch.ui.drip.BaseSpecifiedFragment
import kotlinx.coroutines.launch

class GardenDisinfectionFragment : BaseSpecifiedFragment<Long>() {
    companion object {
        fun newInstance(long: Long): GardenDisinfectionFragment {
            val args = Bundle()
            args.putLong("longData", long)
            val fragment = GardenDisinfectionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var dataId: Long? = null
    /**
     * Timestamp sent with each request. initView sets it to the current time, and a value of 0 is
     * turned into null in setRefreshing.
     */
    private var lastTimestamp: Long? = 0
    private lateinit var datas: MutableList<DisinfectionRecord>
    private lateinit var adapter: GardenDisinfectionAdapter

    override fun initView(dataView: View?) {
        super.initView(dataView)
        // If arguments exist but lack the key, this yields 0; it is null only when there are no
        // arguments.
        dataId = arguments?.getLong("longData", 0)
        datas = mutableListOf()
        adapter = GardenDisinfectionAdapter(datas)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        lastTimestamp = nowTimestampLong()
    }

    /**
     * data is a timestamp, and it triggers a refresh for that time.
     */
    override fun bindData(data: Long) {
        refresh(data)
    }

    override fun setRefreshing(isRefresh: Boolean) {
        super.setRefreshing(isRefresh)
        // When preparePage returns false, no request is made.
        if (!preparePage(isRefresh)) return
        dataId?.let { keyId ->
            lifecycleScope.launch {
                try {
                    // A value of 0 means no time filter, so null is sent; any other value is
                    // passed through unchanged.
                    val stamp = if (lastTimestamp == 0L) null else lastTimestamp
                    val records = ServiceRepository.getDisinfectionRecords(keyId, stamp)
                    finishLoading()
                    // A refresh replaces the list; any other load appends the new records after
                    // the existing ones.
                    if (isRefresh) {
                        datas.clear()
                    }
                    datas.addAll(records)
                    adapter.notifyDataSetChanged()
                    if (datas.isEmpty()) {
                        hideLoading()
                    } else {
                        showLoading()
                    }
                } catch (e: Throwable) {
                    // Any Throwable, including coroutine cancellation, only ends the loading
                    // state; the list keeps its earlier contents.
                    finishLoading()
                }
            }
        }
    }

    fun refresh(long: Long) {
        // The timestamp is stored before the load because setRefreshing reads it.
        lastTimestamp = long
        setRefreshing(true)
    }
}
