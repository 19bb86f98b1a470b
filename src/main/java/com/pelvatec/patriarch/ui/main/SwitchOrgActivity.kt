/*
 * Shows the organisation tree a super user may view, lets them tick one centre, and then signs in
 * as a random parent of that centre. initData sets a pull-to-refresh listener and starts a
 * refresh, which runs loadOrganizes. That fills the shared list, which OrgAdapter renders and
 * edits in place as parents expand and collapse. A tick in the adapter only reports its id back
 * into currentOrgId; the next button passes that id to updateUserInfo, which fetches an account,
 * stores it in GlobalInfo, and then either returns to the caller or restarts at MainActivity. The
 * "bool" extra picks between these two flows.
 */
package com.pelvatec.patriarch.ui.main

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.smart.android.dialog.TraditionDialog
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ActivityStackManager
import com.smart.android.utils.DisplayUtil
import com.smart.android.widget.refresh.PullRefreshView
import com.pelvatec.patriarch.GlobalInfo
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.Organize
import com.pelvatec.patriarch.net.retrofit.ServiceRepository
import com.pelvatec.patriarch.ui.login.LoginActivity
import com.pelvatec.patriarch.ui.record.switchstudent.SwitchStudentEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 中心切换界面：只有中心节点可选，非中心节点点击时展开或折叠其子节点。
 */
class SwitchOrgActivity : BaseActivity() {
    private lateinit var adapter: OrgAdapter
    /**
     * Flat row list shared with the adapter: the roots, with the children of each expanded parent
     * inserted right after it.
     */
    private lateinit var list: MutableList<Organize>
    private lateinit var tvEmpty: TextView
    /**
     * Centre picked so far. It starts as the stored superOrgId and changes on each tick, while
     * GlobalInfo changes only after the fetch returns an account.
     */
    private var currentOrgId = 0L
    /**
     * True when the screen is opened through startFromStudent. It shows the back arrow, hides
     * logout and the tip dialog, and makes a pick end with finish instead of a restart at
     * MainActivity.
     */
    private var showBack = false

    companion object {

        fun start(context: Context){
            context.startActivity(Intent(context, SwitchOrgActivity::class.java))
        }

        /**
         * Entry point from the student screens; the "bool" extra turns on showBack.
         */
        fun startFromStudent(context: Context){
            context.startActivity(Intent(context, SwitchOrgActivity::class.java).apply {
                putExtra("bool", true)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_switch_org

    override fun initViews() {
        super.initViews()
        tvEmpty = findViewById(R.id.tv_empty_data)
        val b = intent?.extras?.getBoolean("bool", false) ?: false
        showBack = b
        if(b) {
            findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_back).setOnClickListener{
                onBackPressed()
            }
        }else findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        currentOrgId = GlobalInfo.getInstance().superOrgId
        list = mutableListOf()
        // 选中中心时只记录，点击下一步后再切换
        adapter = OrgAdapter(list, currentOrgId){
            currentOrgId = it
        }
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // Zero or less means no centre is ticked yet, for example when no superOrgId was
            // stored before.
            if(currentOrgId <= 0) {
                showToast("请选择一个中心进行查看")
                return@setOnClickListener
            }
            updateUserInfo(currentOrgId)
        }

        if(b){
            findViewById<TextView>(R.id.btn_logout).visibility = View.INVISIBLE
        }else {
            findViewById<TextView>(R.id.btn_logout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_logout).setOnClickListener{
                showLogoutDialog()
            }

            showTipDialog()
        }
    }

    /**
     * Non-cancellable notice, shown only when the screen opens without the extra. It tells the
     * user that the account sees the data of a random parent in the chosen centre.
     */
    fun showTipDialog() {
        val dialog = TraditionDialog.create(TraditionDialog
            .Builder(hostActivity)
            .setSingleButton()
            .setTitle("提示")
            .setTitleTextSize(18)
            .setMessage("当前账户为管理端管理账户，可查看已选择中心内随机一位家长家长端APP的所有数据。")
            .setPositiveColor(resources.getColor(R.color.appColorPrimary))
            .setPositiveTextSize(18)
            .setPositiveButton("我知道了"){dialog, _ ->
                dialog.dismiss()
            })
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Back is ignored unless the screen came from the student flow and a centre is already stored,
     * so the user cannot leave without a centre.
     */
    override fun onBackPressed() {
        if(showBack && GlobalInfo.getInstance().superOrgId > 0){
            super.onBackPressed()
        }
    }

    private fun updateUserInfo(id: Long){
        // Picking the centre already in use from the student flow needs no new account, so the
        // screen just closes.
        if(showBack && id == GlobalInfo.getInstance().superOrgId) {
            finish()
            return
        }

        lifecycleScope.launch {
            showLoading()
            val ret = ServiceRepository.instance.getRandomParent(id)
            // Loading is dismissed before the null check, so a null result leaves the user on this
            // screen with nothing changed.
            dismissLoading()
            ret?.let {
                // The chosen centre id is stored before login with the returned account, so
                // superOrgId holds the new centre from here on.
                GlobalInfo.getInstance().setSuperOrgId(id)
                GlobalInfo.getInstance().login(it)
                if (showBack) {
                    // Lets the student screens know that the account has changed.
                    EventBus.getDefault().post(SwitchStudentEvent())
                    finish()
                } else {
                    startActivity(Intent(hostActivity, MainActivity::class.java))
                    // Finishes the other activities through ActivityStackManager, leaving
                    // MainActivity as the screen the user continues from.
                    ActivityStackManager.getInstance().finishOtherActivities(MainActivity::class.java)
                }
            }
        }
    }

    private fun showLogoutDialog(){
        TraditionDialog.create(TraditionDialog
            .Builder(hostActivity)
            .setMessage(getString(R.string.logout_content))
            .setPositiveButton(getString(R.string.share), object : DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface?, i: Int) {
                    di?.dismiss()
                    // Clears the stored login before LoginActivity opens.
                    GlobalInfo.getInstance().logout()
                    startActivity(Intent(hostActivity, LoginActivity::class.java))
                    finish()
                }
            }).setPositiveColor(resources.getColor(R.color.color_blue))
        ).show()
    }

    override fun initData() {
        super.initData()
        findViewById<PullRefreshView>(R.id.pullView).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadOrganizes()
            }
        })

        // autoRefresh starts a refresh that the listener above turns into loadOrganizes, so the
        // first load also shows the pull indicator.
        findViewById<PullRefreshView>(R.id.pullView).stopRefreshing()
        findViewById<PullRefreshView>(R.id.pullView).autoRefresh()
    }

    private fun loadOrganizes(){
        lifecycleScope.launch {
            val userId = GlobalInfo.getInstance().userData.superPersonId
            val ret = ServiceRepository.instance.getOrgListWithSuperUser(userId)
            // The indicator stops before the result is checked, so an empty or null result does
            // not leave it spinning.
            findViewById<PullRefreshView>(R.id.pullView).finishRefresh()

            // Clearing first means an empty result leaves the list empty and shows tvEmpty.
            list.clear()
            if(!ret.isNullOrEmpty()){
                list.addAll(ret)
                // Only the first root is opened in advance, and only when it is a parent with
                // children. For example, a parent with centres c1, c2 and c3 gives the rows
                // parent, c1, c2, c3, with c3 marked as last.
                val organize = ret[0]
                if(!organize.isCentre){
                    val children = organize.children
                    if(!children.isNullOrEmpty()){
                        organize.isExpend = true
                        organize.children.forEach {
                            it.isChild = true
                        }
                        // isLastChild makes the divider under this row start at the edge in
                        // onBindViewHolder, which closes the group.
                        organize.children[organize.children.lastIndex].isLastChild = true
                        list.addAll(1, organize.children)
                    }
                }
            }
            adapter.notifyDataSetChanged()
            tvEmpty.visibility = if(list.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Renders the flat list and expands or collapses a parent by inserting or removing its
     * children right after it in datas, which is the same list the activity holds. selectId marks
     * the ticked centre, and choosedListener reports each new tick.
     */
    class OrgAdapter(val datas: MutableList<Organize>, var selectId: Long, val choosedListener: (Long) -> Unit): RecyclerView.Adapter<OrgAdapter.OHolder>(){
        override fun onBindViewHolder(
            holder: OHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // A bind with the "expand" payload only turns the arrow, so the row is not rebuilt
            // when its parent toggles.
            if(payloads.contains("expand")){
                holder.updateArrow(datas[position].isExpend)
            }else super.onBindViewHolder(holder, position, payloads)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OHolder {
            return OHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_switch_org, parent, false))
        }

        override fun getItemCount(): Int = datas.size

        override fun onBindViewHolder(holder: OHolder, position: Int) {
            val organize = datas[position]
            // Children are indented by twice the 15dp margin. Their divider is inset by the same
            // amount, except under the last child, where it starts at the edge.
            val margin = DisplayUtil.dp2px(holder.infoLayout.context, 15)
            val lineLayoutParams = holder.lineView.layoutParams as LinearLayout.LayoutParams
            if(organize.isChild){
                holder.infoLayout.setPadding(margin * 2, margin, margin, margin)
                lineLayoutParams.setMargins(if(organize.isLastChild) 0 else margin * 2, 0, 0, 0)
            }else{
                holder.infoLayout.setPadding(margin, margin, margin, margin)
                lineLayoutParams.setMargins(0, 0, 0, 0)
            }
            // The params are assigned back so that the changed margins are applied.
            holder.lineView.layoutParams = lineLayoutParams
            holder.nameView.text = organize.name
            if(!organize.isCentre){
                holder.choosedView.visibility = View.GONE
                holder.arrowView.visibility = View.VISIBLE
                holder.updateArrow(organize.isExpend)
            }else{
                holder.arrowView.visibility = View.GONE
                holder.choosedView.visibility = View.VISIBLE
                // The initial selectId comes from the stored superOrgId, so the centre already in
                // use starts out ticked.
                holder.choosedView.setImageResource(if(selectId == organize.organizeId) R.drawable.image_cb_on else R.drawable.image_cb_off )
            }

            holder.itemView.setOnClickListener {
                if(!organize.isCentre){
                    // Children sit right after their parent, so pos is the first child row. For
                    // example, a parent at row 2 with 3 children removes or inserts rows 3 to 5.
                    val pos = position + 1
                    val count = if (organize.children.isNullOrEmpty())0 else organize.children.size
                    if (count == 0) return@setOnClickListener

                    if (organize.isExpend) {
                        repeat(organize.children.size) {
                            datas.removeAt(pos)
                        }
                        notifyItemRangeRemoved(pos, count)
                        // Later rows shift, and rebinding them refreshes the positions that their
                        // click handlers captured.
                        notifyItemRangeChanged(pos, datas.size - pos)
                    } else {
                        organize.children.forEach {
                            it.isChild = true
                        }
                        // Children are marked again on each expand, because loadOrganizes marks
                        // only the children of the root it opens.
                        organize.children[organize.children.lastIndex].isLastChild = true
                        datas.addAll(pos, organize.children)
                        notifyItemRangeInserted(pos, count)
                        notifyItemRangeChanged(position, datas.size - position)
                    }
                    organize.isExpend = !organize.isExpend
                    notifyItemChanged(position, "expand")
                }else {
                    selectId = organize.organizeId
                    // A full refresh clears the tick from the centre that was chosen before.
                    notifyDataSetChanged()
                    choosedListener(selectId)
                }
            }
            holder.itemView.setOnLongClickListener{
                // A child also leaves its parent's list, and an expanded parent takes its visible
                // children with it, so a later collapse or expand moves the right rows.
                datas.find { it.children?.contains(organize) == true }?.children?.remove(organize)
                if (organize.isExpend && !organize.children.isNullOrEmpty()) {
                    repeat(organize.children.size) {
                        // The visible children take up the rows right after the parent, so each
                        // removal at position + 1 takes the next child.
                        datas.removeAt(position + 1)
                    }
                }
                datas.removeAt(position)
                notifyDataSetChanged()
                return@setOnLongClickListener true
            }
        }

        class OHolder(itemView: View): RecyclerView.ViewHolder(itemView){
            val arrowView: ImageView = itemView.findViewById(R.id.iv_arrow)
            val choosedView: ImageView = itemView.findViewById(R.id.iv_choosed)
            val nameView: TextView = itemView.findViewById(com.altanix.patriarch.R.id.tv_name)
            val infoLayout: LinearLayout = itemView.findViewById(R.id.ll_info)
            val lineView: View = itemView.findViewById(R.id.line)

            /**
             * Down arrow for an expanded parent, right arrow for a collapsed one.
             */
            fun updateArrow(expand: Boolean){
                arrowView.setImageResource( if(expand) R.drawable.image_arrow_bottom_black else R.drawable.image_arrow_right_black )
            }
        }
    }
}
