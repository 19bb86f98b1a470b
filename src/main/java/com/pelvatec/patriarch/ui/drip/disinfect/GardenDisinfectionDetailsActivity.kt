/*
 * Shows the entries of one disinfection record. A caller passes the record through start, which
 * stores it in the intent under the key "obj". initViews builds an empty list and the adapter that
 * wraps it. initData then sets the title from the organization name and the formatted day, and
 * copies the record's entries into that shared list before refreshing the adapter. Each entry row
 * shows its ordinal, time, person and remark, plus a three-column grid of its images; tapping an
 * image opens the photo gallery at that image.
 */
package com.pelvatec.patriarch.ui.drip.disinfect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.DateTime
import com.smart.android.utils.DisplayUtil
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.StuPhotoModel
import com.pelvatec.patriarch.net.model.record.AlbumPhoto
import com.pelvatec.patriarch.net.model.record.DisinfectionInfo
import com.pelvatec.patriarch.net.model.record.DisinfectionRecord
import com.pelvatec.patriarch.ui.photo.PhotoGalleryActivity
import com.pelvatec.patriarch.ui.record.adapter.PicRvAdapter
import kotlinx.android.synthetic.main.activity_garden_disinfection_details.*

class GardenDisinfectionDetailsActivity : BaseActivity() {
    // Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
    // keeps seeing the same list object.
    private lateinit var datas: MutableList<DisinfectionInfo>
    private lateinit var adapter: DisDetailsAdapter

    override fun getLayoutId(): Int = R.layout.activity_garden_disinfection_details

    override fun initData() {
        super.initData()
        // Reads the record that start stores under "obj"; any other caller must use the same key.
        val disinfectionRecord = intent?.getSerializableExtra("obj") as DisinfectionRecord
        if (disinfectionRecord != null) {
            setTitleText(disinfectionRecord.organizeName + " " + DateTime.formatDate(disinfectionRecord.day))
            // This uses datas and adapter, which are assigned in initViews, so initViews must have
            // run first. With no entries the list stays empty and only the title changes.
            if (!disinfectionRecord.disinfectionRecords.isNullOrEmpty()) {
                datas.clear()
                datas.addAll(disinfectionRecord.disinfectionRecords)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // Placeholder title; initData sets the title again from the record.
        setTitleText("安全")
        datas = mutableListOf()
        adapter = DisDetailsAdapter(datas)
        rvlistview.setHasFixedSize(true)
        rvlistview.isNestedScrollingEnabled = false
        rvlistview.layoutManager = LinearLayoutManager(hostActivity)
        rvlistview.adapter = adapter
    }

    inner class DisDetailsAdapter(var list: List<DisinfectionInfo>) : RecyclerView.Adapter<DisDetailsAdapter.DisHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisHolder {
            return DisHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_disinfection_details, parent, false));
        }

        override fun getItemCount() = list.size


        override fun onBindViewHolder(holder: DisHolder, position: Int) {
            val info = list[position]
            if (info != null) {
                // The ordinal is 1-based, so position 0 is labelled as the first entry.
                holder.tvIndex.text = "第${position + 1}次消毒"
                holder.tvDate.text = DateTime.formatDateTime(info!!.createTime)
                holder.tvTeacher.text = info!!.personName
                holder.tvMark.text = info!!.mark
                if (!info!!.imageList.isNullOrEmpty()) {
                    // Image URLs are wrapped as AlbumPhoto because PicRvAdapter takes a list of
                    // those.
                    val albumPhotoList: MutableList<AlbumPhoto> = mutableListOf()
                    for (x in 0 until info.imageList.size) {
                        val albumPhoto = AlbumPhoto()
                        albumPhoto.url = info.imageList[x]
                        albumPhotoList.add(albumPhoto)
                    }
                    // A new layout manager and adapter are set on every bind, because a recycled
                    // holder may still hold another entry's images.
                    holder.rvPics.layoutManager = GridLayoutManager(holder.rvPics.context, 3)
                    // Cell width is the screen width minus 42dp, split three ways. For example, a
                    // 1080px screen at density 3 gives (1080 − 126) / 3 = 318px per cell.
                    val itemW =
                            (DisplayUtil.getScreenWidth(holder.rvPics.context as Activity) - DisplayUtil.dip2px(holder.rvPics.context, 42)) / 3
                    val picRvAdapter = PicRvAdapter(itemW, albumPhotoList!!)
                    picRvAdapter.setOnItemClickListener(object : PicRvAdapter.OnMItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            // Here position is the index tapped inside the image grid, not the
                            // entry's row.
                            startGallery(view, position, albumPhotoList)
                        }
                    })
                    holder.rvPics.adapter = picRvAdapter
                } else {
                    // Clearing the adapter stops a recycled holder from showing a previous entry's
                    // images.
                    holder.rvPics.adapter = null
                }
            }
        }

        inner class DisHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvIndex: TextView = itemView.findViewById(R.id.tv_index)
            val tvDate: TextView = itemView.findViewById(R.id.tv_date)
            val tvTeacher: TextView = itemView.findViewById(R.id.tv_teacher)
            val tvMark: TextView = itemView.findViewById(R.id.tv_mark)
            val rvPics: RecyclerView = itemView.findViewById(R.id.rv_pics)

            /**
             * The spacing decoration is added once per holder, not in onBindViewHolder, so
             * repeated binds do not stack extra offsets.
             */
            init {
                rvPics.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                            outRect: Rect, position: Int,
                            parent: RecyclerView) {
                        super.getItemOffsets(outRect, position, parent)
                        val maxW = DisplayUtil.dip2px(parent.context, 6);
                        // Each image cell gets 6dp on its left and top, and none on its right or
                        // bottom.
                        outRect.set(maxW, maxW, 0, 0)
                    }
                })

            }
        }

        /**
         * 启动相册
         */
        private fun startGallery(v: View, position: Int, albumPhotoList: List<AlbumPhoto>) {
            // The gallery takes StuPhotoModel items, so each URL is copied in the same order and
            // the tapped index still points at the same photo.
            val galleryList: java.util.ArrayList<StuPhotoModel> = java.util.ArrayList()
            for (albumPhoto in albumPhotoList) {
                val photoModel = StuPhotoModel()
                photoModel.photoUrl = albumPhoto.url
                galleryList.add(photoModel)
            }
            PhotoGalleryActivity.startGallery(v, PhotoGalleryActivity.ShowType.COUNTER, position, galleryList)
        }


    }

    companion object {
        /**
         * The record is stored under "obj" and read back with getSerializableExtra, so the two
         * keys must stay identical.
         */
        fun start(context: Context, record: DisinfectionRecord) {
            val starter = Intent(context, GardenDisinfectionDetailsActivity::class.java)
            starter.putExtra("obj", record)
            context.startActivity(starter)
        }
    }
}
