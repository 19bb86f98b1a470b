/*
 * MainActivity hosts four tab fragments (drip, find, record, mine) switched by a RadioGroup, and
 * handles app-wide EventBus events for lost tokens and new versions. onCreate builds the tabs only
 * in the branch its comment describes. initFragments either creates the fragment list or, after
 * recreation, recovers the fragments by tag and calls switchFragment. selectTab records the chosen
 * index and calls updateFragment, which detaches the shown fragment and adds or reattaches the
 * chosen one. The index survives recreation through onSaveInstanceState, and latestVersion keeps a
 * second version check from starting while one is pending or its prompt is open.
 */
package com.pelvatec.patriarch.ui.main

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.galterel.upgrade.DownInfo
import com.galterel.upgrade.DownLoadTask
import com.galterel.upgrade.UpgradeManager
import com.smart.android.dialog.TraditionDialog
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ActivityStackManager
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack
import com.pelvatec.patriarch.GlobalInfo
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.customertype.ServiceCode
import com.pelvatec.patriarch.net.CommonNetHttpClient
import com.pelvatec.patriarch.net.XZNetClient
import com.pelvatec.patriarch.net.model.VersionInfo
import com.pelvatec.patriarch.ui.drip.BabyDripFragment
import com.pelvatec.patriarch.ui.find.FindCenterFragment
import com.pelvatec.patriarch.ui.login.LoginActivity
import com.pelvatec.patriarch.ui.mine.MineFragment
import com.pelvatec.patriarch.ui.record.RecordRecyListFragment
import com.smart.android.utils.Logger
import com.pelvatec.patriarch.vendor.eventbus.NewVersionNotifyEvent
import com.pelvatec.patriarch.vendor.eventbus.ServicerEvent
import com.pelvatec.patriarch.vendor.push.PushTransactionService
import com.pelvatec.patriarch.vendor.router.RouterHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {

    /**
     * Non-null from the start of a version check until it ends without a prompt or the user skips.
     * If a prompt is shown and not skipped, it stays set, so later NewVersionNotifyEvent.Version
     * events are ignored until onDestroy clears it.
     */
    private var latestVersion: NewVersionNotifyEvent.Version? = null

    /**
     * Index into mFragments, 0 to 3. The same number, as a string, is the tag each fragment is
     * added under.
     */
    private var currentTab: Int = 0
    private val POSITIONKEY = "POSITIONKEY"
    /**
     * Order is drip, find, record, mine, so list position, tab number and fragment tag all match.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Holds a bare placeholder Fragment until updateFragment or switchFragment first replaces it
     * with a real tab.
     */
    private var currentFragment: Fragment = Fragment()

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {
        super.initData()
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            // Routing runs only when the intent carries extras and the "str" extra is non-empty.
            val router = getIntent().getStringExtra("str")
            if (!TextUtils.isEmpty(router)) {
                RouterHelper.route(this, router)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // Both subscriber methods below depend on this registration; onDestroy removes it.
        EventBus.getDefault().register(this)
        (findViewById<View>(R.id.rg_tab) as RadioGroup).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { _, checkedId ->
            selectTab(checkedId)
        })
    }

    override fun onImmersionBarReady(bar: ImmersionBar) {
        super.onImmersionBarReady(bar)
        bar.transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.transparent)
    }

    override fun onBackPressed() {
        exitApp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tabs are built only when nobody is logged in or a centre id above zero is stored. A
        // logged-in user without one is sent to SwitchOrgActivity and this activity closes.
        if (!GlobalInfo.getInstance().isLoggedIn || GlobalInfo.getInstance().superOrgId > 0) {
            initFragments(savedInstanceState)

            PushTransactionService.start(this)

        } else {
            SwitchOrgActivity.start(hostActivity)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        latestVersion = null
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ServicerEvent) {
        val code = event.code
        // myCheckData events are deliberately ignored here.
        if (code == ServiceCode.myCheckData.value) {
            return
        }
        if (code == ServiceCode.loseToken.value) {
            // The relogin dialog appears only while a user id is stored. Logout and cancelling
            // pending requests both happen before the dialog is built.
            if (GlobalInfo.getInstance().hasUserId()) {
                GlobalInfo.getInstance().logout()
                XZNetClient.buildHeaders().cancelAll()
                var activity: Activity? = ActivityStackManager.getInstance().topActivity
                // The dialog is attached to the top activity so it shows over whatever screen is
                // open. It falls back to this activity when the top one is missing, finishing or
                // destroyed.
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    activity = this
                }
                val dialog = TraditionDialog.create(TraditionDialog.Builder(activity)
                        .setMessage(activity!!.resources.getString(R.string.relogin))
                        .setSingleButton()
                        .setPositiveButton(activity.resources.getString(R.string.share)) { dialog, which -> dialog.dismiss();gotoActivity(LoginActivity::class.java);ActivityStackManager.getInstance().finishOtherActivities(LoginActivity::class.java) })
                // The dialog cannot be dismissed by touch or back. Its button is the only way out,
                // and it opens LoginActivity and finishes every other activity.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.show()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewVersion(version: NewVersionNotifyEvent.Version?) {
        // Only one check at a time: a second event arriving while latestVersion is set returns at
        // once.
        if (null != latestVersion) {
            return
        }
        latestVersion = version
        CommonNetHttpClient.getVersion(this, object : INetCallBack<VersionInfo> {
            override fun onResult(response: ResponseData, versionInfo: VersionInfo?) {
                if (response.isSuccess) {
                    val globalInfo = GlobalInfo.getInstance()
                    val manager = UpgradeManager.newInstance()
                    // A successful response with no body clears the guard so a later event can
                    // check again.
                    val versionInfo_ = versionInfo ?: run { latestVersion = null; return }

                    val newAppVersion = versionInfo_.version
                    if (!versionInfo_.needUpdata()) {
                        latestVersion = null
                        return
                    }
                    // An example: the server reports "2.3.0" and the user skipped "2.3.0" earlier.
                    // If the update is not forced, no prompt is shown and the guard clears. If it
                    // is forced, the prompt still appears.
                    var isNewVersion = !TextUtils.isEmpty(newAppVersion) && !GlobalInfo.getInstance().appData.isSkipVersion(newAppVersion!!)
                    val forceUpdate = versionInfo_.isForcedUpdate()
                    if (forceUpdate || isNewVersion) {
                        // A skip action is only offered when the update is not forced
                        manager.promptUpgrade(this@MainActivity, DownInfo(DownLoadTask.FileInfo(String.format("xzy_p_%s.apk", newAppVersion), versionInfo_.downloadUrl), versionInfo_.updateIntro),
                                if (!versionInfo_.isForcedUpdate()) UpgradeManager.OnUpgradeSkipClickListener {
                                    // Saving the version makes later checks treat it as skipped
                                    // unless the server marks it forced.
                                    globalInfo.appData.setSkipVersion(newAppVersion!!)
                                    latestVersion = null
                                } else null)
                    } else
                        latestVersion = null
                } else {
                    latestVersion = null
                }
            }
        })
    }

    fun selectTab(checkedId: Int) {
        // The record tab leaves the status bar font unchanged. Moving from find to record keeps
        // the dark font.
        when (checkedId) {
            R.id.btn_drip -> {
                currentTab = 0
                setLightStatusBar(false)
            }
            R.id.btn_find -> {
                currentTab = 1
                setLightStatusBar(true)
            }
            R.id.btn_record -> currentTab = 2
            R.id.btn_mine -> {
                currentTab = 3
                setLightStatusBar(true)
            }
            else -> {
            }
        }
        updateFragment()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // initFragments reads this index back when the activity is recreated.
        outState.putInt(POSITIONKEY, currentTab)
        super.onSaveInstanceState(outState)
    }

    private fun updateFragment() {
        // The list stays empty when onCreate took the SwitchOrgActivity branch, so tab changes
        // then do nothing.
        if (mFragments.isEmpty())
            return
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = mFragments[currentTab]
        if (fragment == null) {
            Logger.log("fragment is null")
            return
        }
        // On a tab's first visit its fragment is added under the tag of its index. On later visits
        // the fragment is detached, not removed, so it is just reattached.
        if (!fragment.isAdded && !fragment.isDetached) {
            transaction.detach(currentFragment).add(R.id.content_frame, mFragments[currentTab], "" + currentTab)
        } else {
            transaction.detach(currentFragment).attach(mFragments[currentTab])
        }
        currentFragment = mFragments[currentTab]
        transaction.commit()
    }

    /**
     * Used after recreation. It attaches the current tab and detaches every other tab the
     * FragmentManager already holds. Tabs created fresh in initFragments are not added here;
     * updateFragment adds them on their first selection.
     */
    private fun switchFragment() {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction?.run {
            for (i in 0 until mFragments.size) {
                val fragment = mFragments[i]
                if (i == currentTab) {
                    if (fragment != null && fragment.isAdded) {
                        transaction.attach(fragment)
                    }
                } else {
                    if (fragment != null && fragment.isAdded) {
                        transaction.detach(fragment)
                    }
                }
            }
            transaction.commit()
            currentFragment = mFragments[currentTab]
        }
    }

    private fun initFragments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt(POSITIONKEY, 0)
            val fm = supportFragmentManager
            // Clears any earlier entries so the list holds exactly four fragments in tab order.
            mFragments.removeAll(mFragments)
            // A fragment restored by the system is found under its tag and reused. A new instance
            // is made only when the tag is absent.
            var fragment: Fragment? = fm.findFragmentByTag("" + 0)
            if (fragment == null)
                fragment = BabyDripFragment.newInstance()
            mFragments.add(fragment!!)
            fragment = fm.findFragmentByTag("" + 1)
            if (fragment == null)
                fragment = FindCenterFragment.newInstance()
            mFragments.add(fragment!!)
            fragment = fm.findFragmentByTag("" + 2)
            if (fragment == null) {
                fragment = RecordRecyListFragment.newInstance(GlobalInfo.getInstance().studentId)
            }
            mFragments.add(fragment!!)
            fragment = fm.findFragmentByTag("" + 3)
            if (fragment == null) {
                fragment = MineFragment.newInstance()
            }
            mFragments.add(fragment!!)

            switchFragment()
        } else {
            // On a fresh start currentTab is 0, so updateFragment adds the drip fragment under tag
            // "0".
            mFragments.add(BabyDripFragment.newInstance())
            mFragments.add(FindCenterFragment.newInstance())
            mFragments.add(RecordRecyListFragment.newInstance(GlobalInfo.getInstance().studentId))
            mFragments.add(MineFragment.newInstance())
            updateFragment()
        }
    }

    private fun setLightStatusBar(isLight: Boolean) {
        // Passing true requests dark status bar icons. Nothing happens when immersionBar is null.
        immersionBar?.statusBarDarkFont(isLight)?.init()
    }

}
