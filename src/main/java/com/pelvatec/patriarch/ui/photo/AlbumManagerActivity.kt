/*
 * Shows a horizontally paged strip of the signed-in user's students above one album list fragment,
 * and runs a selection mode whose bottom bar passes share, download, select-all and cancel actions
 * to that fragment. initViews builds the strip, its adapter and the shared datas list, and
 * initData then fills that list from GlobalInfo, highlights the first student and attaches or
 * reuses the fragment tagged "album"; initData needs those lateinit fields to be set already. When
 * the strip settles on a new card, CurrentScrollListener reports its index, the adapter highlights
 * that student and the fragment reloads for that id. editMode and allSelected are shared by the
 * toolbar button, the bottom bar and exitEditMode, which the fragment's refresh listener also
 * calls.
 */
package com.pelvatec.patriarch.ui.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.DisplayUtil
import com.pelvatec.patriarch.GlobalInfo
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.StudentModel

class AlbumManagerActivity : BaseActivity() {

    private lateinit var rvBabys: RecyclerView
    private lateinit var babyAdapter: BabyAdapter
    /**
     * Backing list shared with babyAdapter by reference, so initData's clear and addAll change
     * what the strip shows; the index in the scroll callback and in getStudentIdAt refers to this
     * list.
     */
    private lateinit var datas: MutableList<StudentModel>

    /**
     * Set only by initData when the user has at least one student; while it is null the scroll
     * callback does nothing and the bottom bar actions are no-ops through the safe calls.
     */
    private var fragment: AlbumListFragment? = null
    /**
     * Flipped by the select-all button and reset by exitEditMode; it decides both the button label
     * and the flag passed to checkAll.
     */
    private var allSelected = false

    /**
     * True while the bottom bar is shown; the toolbar button flips it and exitEditMode clears it.
     */
    private var editMode = false

    companion object {
        /**
         * Starts the activity with a plain intent that carries no extras; the students shown come
         * from GlobalInfo in initData.
         */
        fun launch(context: Context) {
            val intent = Intent(context, com.pelvatec.patriarch.ui.photo.AlbumManagerActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_album_manager
    }

    override fun initData() {
        super.initData()
        // With no user bean, or with a null or empty student list, nothing is added, the strip
        // stays empty and no fragment is attached.
        val userBean = GlobalInfo.getInstance().getUserBean()
        if (userBean != null) {
            val students: List<StudentModel>? =
                userBean.getStudents()
            if (students != null) {
                if (students.isNotEmpty()) {
                    datas.clear()
                    datas.addAll(students)
                    // Highlights the first card; the notifyDataSetChanged inside selectStudent is
                    // also what makes the strip show the list that was just filled.
                    babyAdapter.selectStudent(students.get(0).getStudentId())
                    val firstBabyFragment = students.get(0)
                    var fragment: AlbumListFragment?
                    fragment =
                        supportFragmentManager.findFragmentByTag("album") as AlbumListFragment?
                    if (fragment == null) {
                        fragment = AlbumListFragment.newInstance(
                            firstBabyFragment.getStudentId(),
                            firstBabyFragment.getName()
                        )
                    }
                    this.fragment = fragment
                    // The listener is set on a reused fragment as well as on a new one, so a
                    // refresh in the list always leaves edit mode here.
                    this.fragment?.refreshListener = object :
                        AlbumListFragment.OnRefreshListener {
                        override fun onRefresh() {
                            exitEditMode()
                        }
                    }
                    // Replacing with the same tag keeps at most one album fragment in the
                    // R.id.fragment container.
                    supportFragmentManager.beginTransaction().replace(R.id.fragment, fragment, "album")
                        .commit()
                }

            }

        }
    }

    override fun initViews() {
        super.initViews()

        setTitleText("我的宝宝")
        setNextButtonText("选择")
        setNextButtonEnabled(true)
        setNextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                editMode = !editMode
                fragment?.setSelectMode(editMode)
                setNextButtonText("选择")
                // Entering edit mode shows the bottom bar together with its cancel and select-all
                // buttons, and leaving it this way hides them.
                val bottomLayout: LinearLayout = findViewById(R.id.llbottom)
                bottomLayout.setVisibility(if (editMode) View.VISIBLE else View.GONE)
                if (editMode) {
                    val tv_cancle: TextView = findViewById(R.id.tv_cancel)
                    tv_cancle.setVisibility(View.VISIBLE)
                    val tv_all: TextView = findViewById(R.id.tv_all)
                    tv_all.setVisibility(View.VISIBLE)
                } else {
                    val tv_cancle: TextView = findViewById(R.id.tv_cancel)
                    tv_cancle.setVisibility(View.GONE)
                    val tv_all: TextView = findViewById(R.id.tv_all)
                    tv_all.setVisibility(View.GONE)
                }
            }
        })
        rvBabys = findViewById(R.id.rv_babys)
        // datas and the adapter must exist before initData runs, because initData fills the list
        // and calls selectStudent.
        datas = ArrayList()
        babyAdapter = BabyAdapter(datas)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        rvBabys.setLayoutManager(layoutManager)
        // PagerSnapHelper settles the strip on one card after each fling, and the scroll listener
        // reads the visible range once the strip is idle.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(rvBabys)
        rvBabys.setAdapter(babyAdapter)
        // The index comes from CurrentScrollListener and refers to datas; nothing happens until
        // initData has set fragment.
        rvBabys.addOnScrollListener(CurrentScrollListener({ i ->
            if (fragment != null) {
                babyAdapter.selectStudent(datas.get(i).getStudentId())
                fragment!!.reloadWithId(getStudentIdAt(i))
            }
        }))
        val tv_cancle: TextView = findViewById(R.id.tv_cancel)
        // Cancel leaves edit mode and also clears the fragment's selection, while a refresh from
        // the fragment only leaves edit mode.
        tv_cancle.setOnClickListener {
            exitEditMode()
            fragment?.clearSelection()
        }
        val tvAll: TextView = findViewById(R.id.tv_all)
        tvAll.setOnClickListener(View.OnClickListener {
            // Each tap flips the state: the first tap checks all items and shows 取消全选, the next
            // tap unchecks them and restores 全选.
            allSelected = !allSelected
            val tvAll: TextView = findViewById(R.id.tv_all)
            tvAll.setText(if (allSelected) "取消全选" else "全选")
            fragment?.checkAll(allSelected)
        })
        val tvShare: TextView = findViewById(R.id.tv_share)
        // Share and download act on whatever the fragment has selected; with no fragment they do
        // nothing.
        tvShare.setOnClickListener(View.OnClickListener { fragment?.shareSelected() })
        val tvDown: TextView = findViewById(R.id.tv_down)
        tvDown.setOnClickListener(View.OnClickListener { fragment?.downloadSelected() })
    }

    /**
     * Resets both flags, hides the cancel and select-all buttons and the bottom bar, and restores
     * the select-all label; it leaves the fragment's selection and select mode as they are.
     */
    fun exitEditMode() {
        editMode = false
        allSelected = false
        val tv_cancle: TextView = findViewById(R.id.tv_cancel)
        tv_cancle.setVisibility(View.GONE)
        val tv_all: TextView = findViewById(R.id.tv_all)
        tv_all.setVisibility(View.GONE)
        val tvAll: TextView = findViewById(R.id.tv_all)
        tvAll.setText("全选")
        val bottomLayout: LinearLayout = findViewById(R.id.llbottom)
        bottomLayout.setVisibility(View.GONE)
    }

    /**
     * Maps a strip index to a student id and returns 0 for any index outside datas, for example -1
     * or datas.size.
     */
    fun getStudentIdAt(i: Int): Long {
        return if (i >= 0 && i < datas.size) datas.get(i).getStudentId() else 0
    }

    private inner class BabyAdapter(private val items: List<StudentModel>) :
        RecyclerView.Adapter<AlbumManagerActivity.BabyAdapter.BHolder>() {
        /**
         * Id of the highlighted card, compared with each item's id in onBindViewHolder; it starts
         * at 0L.
         */
        var selectedId: Long? = 0L

        /**
         * Rebinds every card, so both the previously highlighted card and the new one update.
         */
        fun selectStudent(selectedId: Long) {
            this.selectedId = selectedId
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumManagerActivity.BabyAdapter.BHolder {
            return BHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_select_baby, parent, false)
            )
        }

        override fun onBindViewHolder(holder: AlbumManagerActivity.BabyAdapter.BHolder, position: Int) {
            // With more than one student, each card takes 84% of the screen width, so a 1080 px
            // screen gives 907 px; a single card keeps its inflated layout params.
            if (itemCount > 1) {
                val params = LinearLayout.LayoutParams(
                    (DisplayUtil.getScreenWidth(holder.itemView.context as Activity) * 0.84).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val margin: Int = DisplayUtil.dp2px(holder.itemView.context, 10)
                // Every card gets a 10 dp top margin, only the first card gets a left margin and
                // only the last a right margin, so there is 10 dp at both ends and none between
                // cards.
                if (position == 0) {
                    params.setMargins(margin, margin, 0, 0)
                } else if (position == items.size - 1) {
                    params.setMargins(0, margin, margin, 0)
                } else {
                    params.setMargins(0, margin, 0, 0)
                }
                holder.itemView.layoutParams = params
            }
            val item: StudentModel? = items.get(position)
            if (item != null) {
                holder.nameView.setText(item.getName())
                holder.contentView.setText(
                    item.getOrganizeName() + " " + item.getClassRoomName()
                )
                // The gender-based drawable serves as the placeholder for a remote avatar and as
                // the image when no avatar URL is set.
                val defaultAvatar: Int = if (item.isMan) R.drawable.ic_avatar_boy else R.drawable.ic_avatar_girl
                if (!item.getAvatar().isNullOrEmpty()) {
                    ImageLoader.loadCircleImageWithQuality(
                        holder.avatarView.context, item.getAvatar(),
                        Quality.Quality30, holder.avatarView, defaultAvatar
                    )
                } else {
                    holder.avatarView.setImageResource(defaultAvatar)
                }
                // Unselected cards get a white background (-0x1 is opaque white as an ARGB int)
                // and color_33 text, and the selected card gets the primary colour with
                // buttonTextColor text.
                if (selectedId != item.getStudentId()) {
                    holder.backgroundLayout.setBackgroundColor(-0x1)
                    holder.nameView.setTextColor(holder.nameView.context.getResources().getColor(R.color.color_33))
                    holder.contentView.setTextColor(holder.nameView.context.getResources().getColor(R.color.color_33))
                } else {
                    holder.backgroundLayout.setBackgroundColor(
                        holder.backgroundLayout.context.getResources().getColor(R.color.appColorPrimary)
                    )
                    holder.nameView.setTextColor(holder.nameView.context.getResources().getColor(R.color.buttonTextColor))
                    holder.contentView.setTextColor(holder.nameView.context.getResources().getColor(R.color.buttonTextColor))
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Looks up the card's views once, so each bind reuses them.
         */
        private inner class BHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val nameView: TextView
            val contentView: TextView
            val avatarView: ImageView
            val backgroundLayout: RelativeLayout

            init {
                nameView = itemView.findViewById(R.id.tv_name)
                contentView = itemView.findViewById(R.id.tv_content)
                avatarView = itemView.findViewById(R.id.iv_logo)
                backgroundLayout = itemView.findViewById(R.id.ll_bg)
            }
        }
    }

}
