/*
 * Shows a dashboard for the currently selected student: a header with avatar and name, sign-in and
 * sign-out times, steps, energy, a health status with its items, and a life list. On a pull to
 * refresh or a SwitchStudentEvent, the summary for the student id held in GlobalInfo is fetched
 * and written into the views and into two lists that the adapters share. initView must run before
 * bindSummary, because it creates those lists and adapters. Taps on the cards and on the adapter
 * rows open BabyDripActivity with the student id and a fixed numeric code.
 */
package com.pelvatec.patriarch.ui.drip

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.ui.BaseFragment
import com.smart.android.utils.DisplayUtil
import com.smart.android.widget.refresh.PullRefreshView
import com.pelvatec.patriarch.GlobalInfo
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.record.DripSummaryBean
import com.pelvatec.patriarch.net.model.record.StudentHealth
import com.pelvatec.patriarch.net.model.record.StudentLife
import com.pelvatec.patriarch.net.retrofit.ServiceRepository
import com.pelvatec.patriarch.ui.record.switchstudent.SwitchStudentActivity
import com.pelvatec.patriarch.ui.record.switchstudent.SwitchStudentEvent
import com.smart.android.utils.DateTime
import com.smart.android.utils.Utility
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BabyDripFragment : BaseFragment(), View.OnClickListener {
    /**
     * Created in initView and handed to healthAdapter by reference, so bindSummary edits it in
     * place and then notifies the adapter; it is never reassigned.
     */
    private lateinit var healthList: MutableList<StudentHealth>
    private lateinit var healthAdapter: DripHealthAdapter

    /**
     * Shared with lifeAdapter in the same way as healthList; it is replaced in full on every
     * non-null summary.
     */
    private lateinit var lifeList: MutableList<StudentLife>
    private lateinit var lifeAdapter: DripLifeAdapter

    companion object {
        fun newInstance(): BabyDripFragment {
            return BabyDripFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_baby_drip
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events keep arriving for the whole
        // fragment lifetime, not just the view lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onViewReady(parentView: View?) {
        super.onViewReady(parentView)
        // Draws the header from GlobalInfo first; the isInit flag is not read by updateStudent.
        updateStudent(true)
        loadData()
    }

    override fun initView(parentView: View?) {
        super.initView(parentView)
        // With a status bar of 72px, the header grows by 72px and is padded down by 72px, so its
        // content stays below the bar; nothing changes when the height is 0.
        val statusbar = ImmersionBar.getStatusBarHeight(this)
        if (statusbar > 0) {
            val view = requireView().findViewById<RelativeLayout>(R.id.ll_stu)
            val layoutParams = view.layoutParams
            layoutParams.height += statusbar
            view.layoutParams = layoutParams
            view.gravity = Gravity.CENTER_VERTICAL
            view.setPadding(0, statusbar, 0, 0)
        }
        // Waits for the first layout pass so that the real card width is known, then sizes all
        // four cards to match it.
        requireView().findViewById<FrameLayout>(R.id.cv_inout).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Falls back to half the screen minus 25dp when the card is not yet measured; for
                // example, 1080px at 3x density gives (1080 - 75) / 2 = 502.
                val cardw = if (requireView().findViewById<FrameLayout>(R.id.cv_inout).width != 0) requireView().findViewById<FrameLayout>(R.id.cv_inout).width else (DisplayUtil.getScreenWidth(activity) - DisplayUtil.dp2px(activity, 25)) / 2
                resizeCards(cardw, requireView().findViewById(R.id.cv_inout), requireView().findViewById(R.id.cv_sport), requireView().findViewById(R.id.cv_health), requireView().findViewById(R.id.cv_life))
                requireView().findViewById<RelativeLayout>(R.id.ll_inout).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        lifeList = mutableListOf()
        // Tapping a life row opens the same screen code that the life card uses in onClick.
        lifeAdapter = DripLifeAdapter(4, lifeList) {
            BabyDripActivity.start(context!!, GlobalInfo.getInstance().getStudentId(), 7)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_life).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv_life).adapter = lifeAdapter


        healthList = mutableListOf()
        // Tapping a health row opens the same screen code as the health card.
        healthAdapter = DripHealthAdapter(healthList) {
            BabyDripActivity.start(context!!, GlobalInfo.getInstance().getStudentId(), 2)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_health).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv_health).adapter = healthAdapter

        // ll_stu is not registered here; updateStudent attaches or clears its listener depending
        // on how many students the user has.
        requireView().findViewById<TextView>(R.id.tv_disinfect).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cv_inout).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cv_sport).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cv_health).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.cv_life).setOnClickListener(this)

        // A manual pull reloads the summary for whichever student GlobalInfo holds at that moment.
        requireView().findViewById<PullRefreshView>(R.id.pullView).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData()
            }
        })
        requireView().findViewById<PullRefreshView>(R.id.pullView).autoRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches views; the event contents are ignored and the new
     * student is read from GlobalInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeDefaultStudent(event: SwitchStudentEvent?) {
        updateStudent(false)
        loadData()
    }

    override fun onClick(v: View?) {
        // The id is read at tap time, so after a student switch the opened screen gets the new id.
        val studentId = GlobalInfo.getInstance().getStudentId()
        when (v?.id) {
            R.id.ll_stu -> {
                SwitchStudentActivity.launch(context)
            }
            R.id.tv_disinfect -> {
                BabyDripActivity.start(context!!, studentId, 8)
            }
            R.id.cv_inout -> {
                BabyDripActivity.start(context!!, studentId, 6)
            }
            R.id.cv_sport -> {
                BabyDripActivity.start(context!!, studentId, 5)
            }
            R.id.cv_health -> {
                BabyDripActivity.start(context!!, studentId, 2)
            }
            R.id.cv_life -> {
                BabyDripActivity.start(context!!, studentId, 7)
            }
        }
    }

    private fun loadData() {
        val studentId = GlobalInfo.getInstance().getStudentId()
        // A non-positive id means no student is selected: the spinner is stopped and no request is
        // made.
        if (studentId <= 0) {
            requireView().findViewById<PullRefreshView>(R.id.pullView).finishRefresh()
            requireView().findViewById<PullRefreshView>(R.id.pullView).stopRefreshing()
            return
        }
        lifecycleScope.launch {
            val data = ServiceRepository.getDripSummaryInfo(studentId, null)
            // lifecycleScope follows the fragment rather than its view, so the view may already be
            // gone when the request returns; the result is then dropped.
            if (view == null) return@launch
            // Spinner is stopped before binding and even when data is null; bindSummary then
            // leaves the previous content on screen. Load-more stays off: the page has no more.
            requireView().findViewById<PullRefreshView>(R.id.pullView).finishRefresh()
            requireView().findViewById<PullRefreshView>(R.id.pullView).stopRefreshing()
            bindSummary(data)
        }
    }

    private fun updateStudent(isInit: Boolean) {
        val user = GlobalInfo.getInstance().userBean
        val student = GlobalInfo.getInstance().student
        // If either the user or the student is missing, the header keeps whatever it showed
        // before.
        if (user != null && student != null) {
            // An empty avatar URL falls back to a drawable chosen by the student's gender.
            if (!TextUtils.isEmpty(student.getAvatar())) {
                ImageLoader.loadCircleImageWithQualityDefault(activity, student.getAvatar(), Quality.Quality30, requireView().findViewById(R.id.iv_stulogo))
            } else {
                requireView().findViewById<ImageView>(R.id.iv_stulogo).setImageResource(if (student.isMan) R.drawable.ic_avatar_boy else R.drawable.ic_avatar_girl)
            }
            // The down arrow and the switch tap appear only when the user has more than one
            // student; with one student, drawable 0 removes the arrow and the listener is cleared.
            if (user.students.size > 1) {
                Utility.setRightDrawableText(activity, requireView().findViewById(R.id.tv_stuname), R.drawable.ic_arrow_down__small_white, student.getName())
                requireView().findViewById<RelativeLayout>(R.id.ll_stu).setOnClickListener(this)
            } else {
                Utility.setRightDrawableText(activity, requireView().findViewById(R.id.tv_stuname), 0, student.getName())
                requireView().findViewById<RelativeLayout>(R.id.ll_stu).setOnClickListener(null)
            }
        }
    }

    private fun bindSummary(summary: DripSummaryBean?) {
        if (summary != null) {
            requireView().findViewById<TextView>(R.id.tv_date).run {
                text = "${DateTime.formatDate(summary.lastTime, "yyyy年MM月dd日  HH:mm")} 更新"
            }

            requireView().findViewById<TextView>(R.id.tv_disinfect).run {
                text = summary.disinfetcionInfo
            }

            // The safe call lets layouts without this view skip the sign-in block.
            requireView().findViewById<TextView>(R.id.tv_intime)?.run {
                // A positive timestamp is shown as a time in dark 25sp; zero or less shows
                // placeholder text in a lighter 20sp.
                if (summary.inTime > 0) {
                    text = DateTime.formatTime(summary.inTime)
                    run { setTextColor(resources.getColor(R.color.color_33)) }
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
                } else {
                    text = "未签到"
                    run { setTextColor(resources.getColor(R.color.color_cc)) }
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                }
            }

            // Follows the same rule as sign-in: a positive outTime is shown as a time, otherwise
            // the lighter placeholder appears.
            requireView().findViewById<TextView>(R.id.tv_outtime)?.run {
                if (summary.outTime > 0) {
                    text = DateTime.formatTime(summary.outTime)
                    run { setTextColor(resources.getColor(R.color.color_33)) }
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
                } else {
                    text = "未签到"
                    run { setTextColor(resources.getColor(R.color.color_cc)) }
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                }
            }

            requireView().findViewById<TextView>(R.id.tv_step_type).run {
                text = summary.stepTypeName
            }
            ImageLoader.loadImageWithQualityDefault(activity, summary.stepImage, Quality.Quality30, requireView().findViewById(R.id.iv_step_type))
            requireView().findViewById<TextView>(R.id.tv_step).run {
                // The step and calorie values are divided by 100 before display.
                text = "${summary.stepNumber / 100}"
            }

            requireView().findViewById<TextView>(R.id.tv_energy).run {
                text = "${summary.calorie / 100}"
            }

            // Cleared on every bind, so the list ends up empty unless the abnormal branch refills
            // it.
            healthList.clear()
            // isNormal is checked first, so it wins if both flags are set; with neither flag set,
            // the waiting state is shown and the list stays empty.
            if (summary.isNormal) {
                requireView().findViewById<TextView>(R.id.tv_health).run {
                    text = "满分健康"
                }
                requireView().findViewById<ImageView>(R.id.iv_health_status).run {
                    setImageResource(R.drawable.image_drip_health_succ)
                }
            } else if (summary.isAbNormal) {
                requireView().findViewById<TextView>(R.id.tv_health).run {
                    text = "存在异常项"
                }
                requireView().findViewById<ImageView>(R.id.iv_health_status).run {
                    setImageResource(R.drawable.image_drip_health_fail)
                }
                if (summary.studentHealths?.isNotEmpty() == true) {
                    // At most 11 health items are shown, taken from the start of the server list.
                    healthList.addAll(summary.studentHealths!!.take(11))
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_health).run {
                    text = "等待体检"
                }
                requireView().findViewById<ImageView>(R.id.iv_health_status).run {
                    setImageResource(R.drawable.image_drip_health_wait)
                }
            }
            healthAdapter.notifyDataSetChanged()

            lifeList.clear()
            // A null or empty lifes value leaves the list empty after the clear.
            if (summary.lifes?.isNotEmpty() == true) {
                lifeList.addAll(summary.lifes!!)
            }
            lifeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Gives every card the same width and a height of width * 180 / 165 using integer math; for
     * example, 330 gives 360.
     */
    fun resizeCards(width: Int, vararg layouts: CardView) {
        for (card in layouts) {
            val layoutParams = card.layoutParams
            layoutParams.width = width
            layoutParams.height = width * 180 / 165
            card.layoutParams = layoutParams
        }
    }
}
