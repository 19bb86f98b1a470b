/*
 * Shows one record category in a fragment chosen from the launch intent, under a seven-column
 * strip of dates around the selected day. Tapping a date or picking one in the filter popup goes
 * through doChangeDate, which rebuilds the strip, and then passes selectedTime to the current
 * fragment through bindData. The list and adapter are created lazily, so doChangeDate can run from
 * initData before the RecyclerView exists.
 */
package com.pelvatec.patriarch.ui.drip

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.ui.BaseActivity
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.ext.buildDateRecords
import com.pelvatec.patriarch.net.model.RecordWithDateBean
import com.pelvatec.patriarch.ui.drip.comein.BabyCominListFragment
import com.pelvatec.patriarch.ui.drip.disinfect.GardenDisinfectionFragment
import com.pelvatec.patriarch.ui.drip.wristband.SportWristbandRecordFragment

class BabyDripActivity : BaseActivity() {

    /**
     * Epoch milliseconds of the selected day. initData replaces the initial 0 with the current
     * time.
     */
    private var selectedTime = 0L

    private var currentFragment: BaseSpecifiedFragment<Long>? = null
    /**
     * Index passed to the filter popup's setSelection. It differs from the intent's type, which 5
     * maps to 1, for example.
     */
    private var currentTabType = 0

    private val datasLazy = lazy {
        mutableListOf<RecordWithDateBean>()
    }

    private val adapterLazy = lazy {
        // The clicked cell's time becomes the selection. The fragment is rebound only if
        // showFragment created one.
        DateHornAdapter(records) { position ->
            val record = records[position]
            doChangeDate(record.time)
            currentFragment?.bindData(selectedTime)
        }
    }

    override fun getLayoutId() = R.layout.activity_baby_drip

    override fun initData() {
        super.initData()

        doChangeDate(System.currentTimeMillis())
    }

    override fun initViews() {
        super.initViews()

        findViewById<RecyclerView>(R.id.dateListView).apply {
            layoutManager = GridLayoutManager(hostActivity, 7)
            adapter = this@BabyDripActivity.adapter
        }

        intent?.let {
            val tabType = it.getIntExtra("intData", 0)
            // Missing extras default to time 0 and type 0, and type 0 matches no branch in
            // showFragment.
            showFragment(it.getLongExtra("longData", 0), tabType)
        }

        findViewById<LinearLayout>(R.id.dateShowLayout).setOnClickListener {
            // The arrow points up while the popup opens. The lambda passed to
            // DripFilterPopupWindow turns it back down.
            findViewById<ImageView>(R.id.arrowImage).setImageResource(R.drawable.image_arrow_up_white)
            DripFilterPopupWindow(it.context) {
                findViewById<ImageView>(R.id.arrowImage).setImageResource(R.drawable.image_arrow_down_white)
            }.apply {
                setSelection(selectedTime, currentTabType, object :
                    DripFilterPopupWindow.OnSelectFiterListener {
                    override fun onDateSelected(time: Long?) {
                        // A null time falls back to the current moment.
                        doChangeDate(time ?: System.currentTimeMillis())
                        currentFragment?.bindData(selectedTime)
                    }
                })
            }.show(it)
        }
    }

    private fun doChangeDate(time: Long) {
        selectedTime = time
        // Clears and refills the same list the adapter holds, so one notifyDataSetChanged redraws
        // the whole strip.
        records.clear()
        records.addAll(buildDateRecords(selectedTime))
        adapter.notifyDataSetChanged()
    }

    private fun showFragment(time: Long, type: Int) {
        // Intent types 6, 2, 5, 7 and 8 map to tab indexes 0, 2, 1, 3 and 4. Any other type leaves
        // the title, tab index and fragment unchanged, so on first launch no transaction is
        // committed.
        when (type) {
            6 -> {
                setTitleText("出入园")
                currentTabType = 0
                currentFragment = BabyCominListFragment.newInstance(time)
            }
            2 -> {
                currentTabType = 2
                setTitleText("健康")
                currentFragment = SpecifiedRecordListFragment.newInstance(time, *intArrayOf(120))
            }
            5 -> {
                setTitleText("运动")
                currentTabType = 1
                currentFragment = SportWristbandRecordFragment.newInstance(time)
            }
            7 -> {
                setTitleText("生活")
                currentTabType = 3
                currentFragment =
                    SpecifiedRecordListFragment.newInstance(time, *intArrayOf(104))
            }
            8 -> {
                currentTabType = 4
                setTitleText("安全")
                currentFragment = GardenDisinfectionFragment.newInstance(time)
            }
        }
        // Replaces whatever is in the fragment container and tags it "drip". The fragment starts
        // from the intent's time, not from selectedTime.
        currentFragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment, it, "drip")
                .commit()
        }
    }

    private val records
        get() = datasLazy.value

    private val adapter
        get() = adapterLazy.value

    fun reservedHook() {
    }

    companion object {
        fun start(context: Context, time: Long, type: Int) {
            val intent = Intent(
                context,
                BabyDripActivity::class.java
            ).apply {
                // These keys must match the ones initViews reads.
                putExtra("longData", time)
                putExtra("intData", type)
            }
            context.startActivity(intent)
        }
    }
}
