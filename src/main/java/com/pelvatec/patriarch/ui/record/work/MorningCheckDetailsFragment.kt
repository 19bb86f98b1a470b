/*
 * Lists a record's student health entries as name and value rows through InfoAdapter. initViews
 * creates the list and adapter that bindData later refills in place, so bindData must run after
 * initViews.
 */
package com.pelvatec.patriarch.ui.record.work

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.CommonBean
import com.pelvatec.patriarch.net.model.record.RecordBean

class MorningCheckDetailsFragment : BaseWorkDetailsFragment<RecordBean>() {

    companion object {
        fun newInstance(): MorningCheckDetailsFragment {
            return MorningCheckDetailsFragment()
        }
    }

    override fun bindData(t: RecordBean) {
        val health = t.studentHealth
        // A null studentHealth leaves the rows from any earlier bind in place. A present one with
        // null or empty healths clears the list to show nothing.
        if (health != null) {
            mlist.clear()
            val healths = health.studentHealths
            if (!healths.isNullOrEmpty()) {
                mlist.addAll(healths)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        mlist = ArrayList()
        adapter = InfoAdapter(mlist)
        // The view is fetched through requireView, so initViews relies on the fragment's view
        // existing by this point.
        requireView().findViewById<RecyclerView>(R.id.rv_options).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_options).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_options).isNestedScrollingEnabled = false
        // Tells RecyclerView that content changes do not change its own size.
        requireView().findViewById<RecyclerView>(R.id.rv_options).setHasFixedSize(true)
    }

    private lateinit var adapter: InfoAdapter
    private lateinit var mlist: MutableList<CommonBean>

    override fun getLayoutId(): Int {
        return R.layout.fragment_details_morningcheck
    }
}
