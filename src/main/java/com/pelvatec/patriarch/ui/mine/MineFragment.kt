/*
 * Renders the "mine" tab: the user's name and avatar, a scrolling notice cell, the latest health
 * check-in result and a red-dot hint for unread notices, and routes taps to the related screens.
 * initView sizes the toolbar and wires pull-to-refresh. onViewReady creates or reattaches the
 * ENoticeCellHelper and loads its notices. Every onResume reloads the counts and health result
 * through getdata, rereads the user from the GlobalInfo singleton and starts the notice scroll.
 * onPause and onDestroy stop and release that helper, and logout clears GlobalInfo before
 * returning to LoginActivity.
 */
package com.pelvatec.patriarch.ui.mine

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.OnClick
import com.gyf.immersionbar.ImmersionBar
import com.smart.android.dialog.TraditionDialog
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.ui.BaseFragment
import com.smart.android.utils.ActivityStackManager
import com.smart.android.utils.DateTime
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.RongGenerate
import com.smart.android.widget.refresh.PullRefreshView
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack
import com.pelvatec.patriarch.GlobalInfo
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.CommonNetHttpClient
import com.pelvatec.patriarch.net.retrofit.ServiceRepository
import com.pelvatec.patriarch.ui.login.LoginActivity
import com.pelvatec.patriarch.ui.main.MainActivity
import com.pelvatec.patriarch.ui.main.SwitchOrgActivity
import com.pelvatec.patriarch.ui.mine.coupons.MyCouponsActivity
import com.pelvatec.patriarch.ui.mine.event.MyEventActivity
import com.pelvatec.patriarch.ui.mine.family.FamiliesActivity
import com.pelvatec.patriarch.ui.mine.message.MineNoticeListActivity
import com.pelvatec.patriarch.ui.mine.myinfo.MyInfoKtActivity
import com.pelvatec.patriarch.ui.mine.order.MyOrderActivity
import com.pelvatec.patriarch.ui.photo.AlbumManagerActivity
import kotlinx.android.synthetic.main.fragment_mine.llnotice
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MineFragment : BaseFragment() {


    /**
     * Filled in by ButterKnife when the view is bound, so the non-null assertions in initView and
     * getdata rely on binding having already run.
     */
    @BindView(R.id.pullView)
    @JvmField
    var pullView: PullRefreshView? = null

    @BindView(R.id.tvname)
    @JvmField
    var tvname: TextView? = null

    @BindView(R.id.ivlogo)
    @JvmField
    var ivlogo: ImageView? = null

    @BindView(R.id.btnswitch)
    @JvmField
    var btnswitch: Button? = null

    @BindView(R.id.llhorn)
    @JvmField
    var llhorn: LinearLayout? = null

    /**
     * Stays null until onViewReady first runs, which is why onPause, onDestroy and getdata reach
     * it only through safe calls.
     */
    var noticeHelper: ENoticeCellHelper? = null


    @BindView(R.id.tv_health_content)
    @JvmField
    var tvHealthContent: TextView? = null

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView(view: View) {
        super.initView(view)
        // Uses activity!!, so this needs the fragment to be attached; a height of 0 leaves the
        // toolbar layout untouched.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(activity!!)
        if (statusBarHeight > 0) {
            // extend the nav bar so its content sits below the status bar
            val layoutParams = toolbar!!.layoutParams;
            // Worked example: a 150 px toolbar with a 72 px status bar becomes 222 px tall.
            layoutParams.height += statusBarHeight
            toolbar!!.layoutParams = layoutParams
            // The minimum height is raised to the same value so the toolbar is not measured
            // shorter than the enlarged height.
            toolbar!!.minimumHeight = layoutParams.height;

            // The top padding pushes the icon below the status bar, and 15 dp is converted to
            // pixels for the right inset.
            nextButton.setPadding(0, statusBarHeight, DisplayUtil.dip2px(activity, 15), 0)
            titleView!!.setPadding(0, statusBarHeight, 0, 0)
        }
        setTitle(getString(R.string.bottom_mine))
        setNextIcon(R.drawable.ic_tag_top_msg)

        setNextClickListener(View.OnClickListener {
            MineNoticeListActivity.start(activity)
        })
        // A pull runs the same load as onResume, and getdata ends the spinner with finishRefresh.
        pullView!!.setOnRefreshListener {
            getdata()
        }
        // The view starts idle; data is loaded from onResume(), not here.
        pullView!!.stopRefreshing()
    }

    override fun onViewReady(view: View?) {
        super.onViewReady(view)
        initNoticeHelper()
        noticeHelper?.loadNotices(activity)
    }

    private fun initNoticeHelper() {
        // The null check keeps a single helper across repeated onViewReady calls. The session and
        // organize ids are read only once, when it is created. Each new view of the tab (it is
        // detached and attached again) gets the cell.
        if (noticeHelper == null) {
            val global = GlobalInfo.getInstance()
            noticeHelper = ENoticeCellHelper(global.sessionId, global.organizeId)
        }
        noticeHelper!!.attachView(activity, llnotice)
    }

    override fun onPause() {
        super.onPause()
        // Stops the scrolling that onResume() starts.
        noticeHelper?.stopScroll()
    }

    override fun onDestroy() {
        super.onDestroy()
        noticeHelper?.release()
    }

    /**
     * Starts both requests at once with async inside lifecycleScope, so they run in parallel and
     * are cancelled with the fragment's lifecycle. The UI is touched only after both awaits
     * return.
     */
    private fun getdata() {
        lifecycleScope.launch {
            runCatching {
            }.onSuccess {
            }.onFailure {
            }
            val numDef = async { ServiceRepository.getNoticeNum() } //获取校园通知数
            val healthClockDef = async { ServiceRepository.getHealthDetail() } //获取健康打卡结果

            val noticeNum = numDef.await()
            val health = healthClockDef.await()

            // Runs whether the load came from a pull or from onResume; in both cases it ends any
            // refresh indicator.
            pullView!!.finishRefresh()
            // One count drives both hints: for example, 3 shows the cell's red dot and the red
            // toolbar icon, while 0 hides the dot and restores the plain icon.
            noticeHelper?.setRedDotVisible(noticeNum > 0)
            if (noticeNum > 0) {
                setNextIcon(R.drawable.ic_tag_top_msg_with_red)
            } else {
                setNextIcon(R.drawable.ic_tag_top_msg)
            }

            // A null health result gives the not-checked-in text in grey. An exception of 0 uses
            // the primary color and 1 uses red, both with the formatted createTime. Any other
            // value clears the text but keeps the previous color.
            tvHealthContent?.let {
                health?.let { health ->
                    when (health.exception) {
                        0 -> {
                            it.text = "正常，" + DateTime.formatTime(health.createTime) + " 打卡成功"
                            it.setTextColor(it.resources.getColor(R.color.appColorPrimary))
                        }
                        1 -> {
                            it.text = "异常，" + DateTime.formatTime(health.createTime) + " 打卡成功"
                            it.setTextColor(it.resources.getColor(R.color.color_red))
                        }
                        else -> {
                            it.text = ""
                        }
                    }
                } ?: run {
                    it.text = "未健康打卡"
                    it.setTextColor(it.resources.getColor(R.color.color_99))
                }
            }
        }
    }

    /**
     * The positive button first dismisses the dialog, then calls the logout request. Whatever
     * ResponseData arrives, onResult clears GlobalInfo, opens LoginActivity, finishes the host
     * activity and removes MainActivity from the activity stack.
     */
    private fun showLogoutDialog() {
        TraditionDialog.create(TraditionDialog.Builder(activity!!)
                .setMessage(getString(R.string.logout_content))
                .setPositiveButton(getString(R.string.share), DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    CommonNetHttpClient.logout(activity, object : INetCallBack<Any> {
                        override fun onResult(responseData: ResponseData, callBackData: Any?) {
                            GlobalInfo.getInstance().logout()
                            startActivity(Intent(activity, LoginActivity::class.java))
                            activity!!.finish()
                            ActivityStackManager.getInstance().finishActivityByClass(MainActivity::class.java)
                        }
                    })
                })
                .setPositiveColor(resources.getColor(R.color.color_blue)))
                .show()
    }

    /**
     * Reloading on every resume picks up changes made in the screens this tab opens, such as
     * profile edits or read notices.
     */
    override fun onResume() {
        super.onResume()
        getdata()
        refreshUserInfo()
        noticeHelper?.startScroll()
    }

    /**
     * The switch button is shown only while logged in. When userBean is null, the name and avatar
     * keep whatever they showed before.
     */
    private fun refreshUserInfo() {
        btnswitch!!.visibility = if (GlobalInfo.getInstance().isLoggedIn) View.VISIBLE else View.GONE
        GlobalInfo.getInstance().userBean?.let {
            tvname!!.text = it.name
            if (!TextUtils.isEmpty(it.avatar)) {
                ImageLoader.loadCircleImageWithQualityDefault(activity, it.avatar, Quality.Quality30, ivlogo)
            } else {
                // With no avatar URL, a circular avatar is generated from the name at 60 dp,
                // converted to pixels for the image view's context.
                ivlogo!!.setImageBitmap(RongGenerate.createCircleAvatar(it.name, DisplayUtil.dip2px(ivlogo!!.context, 60).toFloat()))
            }
        }
    }

    /**
     * ButterKnife sends each listed id here, and each branch opens exactly one screen, except
     * btnlogout, which only shows the confirmation dialog.
     */
    @OnClick(R.id.llinfo, R.id.tvaboutus, R.id.tvaccount, R.id.tvschoolact, R.id.tvminebill, R.id.btnlogout, R.id.btnswitch, R.id.tv_babys, R.id.ll_health, R.id.tv_coupons, R.id.tv_other_families, R.id.tv_feedback)
    fun OnClick(view: View) {
        when (view.id) {
            R.id.llinfo -> {
                startActivity(Intent(activity, MyInfoKtActivity::class.java))
            }
            R.id.tvaboutus -> {
                startActivity(Intent(activity, AboutUsActivity::class.java))
            }
            R.id.tvaccount -> {
                startActivity(Intent(activity, AccountManagerActivity::class.java))
            }
            R.id.tvschoolact -> {
                MyEventActivity.start(activity)
            }
            R.id.tvminebill -> {
                MyOrderActivity.start(activity)
            }
            R.id.btnlogout -> {
                showLogoutDialog()
            }
            R.id.btnswitch -> {
                SwitchOrgActivity.startFromStudent(activity!!)
            }
            R.id.tv_babys -> {
                activity?.let { AlbumManagerActivity.launch(it) }
            }
            R.id.ll_health -> {
                activity?.let { HealthClockActivity.start(it) }
            }
            R.id.tv_coupons -> {
                MyCouponsActivity.start(activity)
            }
            R.id.tv_other_families -> {
                FamiliesActivity.start(activity)
            }
            R.id.tv_feedback -> {
                startActivity(Intent(activity, FeedBackActivity::class.java))
            }
        }
    }

    companion object {
        /**
         * Returns a fragment with no arguments; all of its state comes from GlobalInfo and the
         * network at runtime.
         */
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }
}
