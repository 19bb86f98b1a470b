/*
 * Shows one row per student entry record, with the formatted time, a status label and colour
 * chosen from the status code, and a nested four-column grid of the record's image URLs. The outer
 * adapter only indexes into the list passed to its constructor, and each holder builds its own
 * grid in bindData. Tapping a grid cell hands that row's photos and the tapped position to the
 * companion function, which opens PhotoGalleryActivity.
 */
package com.pelvatec.patriarch.ui.drip.comein

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.utils.DisplayUtil
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.StuPhotoModel
import com.pelvatec.patriarch.net.model.StudentEntryRecord
import com.pelvatec.patriarch.net.model.record.AlbumPhoto
import com.pelvatec.patriarch.ui.photo.PhotoGalleryActivity
import com.smart.android.utils.DateTime

class ComeinParentAdapter(private val datas:List<StudentEntryRecord>) : RecyclerView.Adapter<ComeinParentAdapter.ComeInHolder>() {
    override fun onBindViewHolder(holder: ComeInHolder, position: Int) {
        holder.bindData(datas[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComeInHolder {
        var item = LayoutInflater.from(parent.context).inflate(R.layout.listitem_comein_parent, parent, false)
        return ComeInHolder(item)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    class ComeInHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This id comes from the com.altanix.patriarch R class, while the other two ids come from
         * this package's R.
         */
        val dateView: TextView = itemView.findViewById(com.altanix.patriarch.R.id.tv_date)
        val statusView: TextView = itemView.findViewById(R.id.tv_status)
        val sonListView: RecyclerView = itemView.findViewById(R.id.sonlistview)

        /**
         * The layout manager, scrolling flag and decoration are set once per holder rather than in
         * bindData, so rebinding a recycled holder does not add another decoration. Each grid cell
         * gets a 15dp left offset.
         */
        init {
            sonListView.layoutManager = GridLayoutManager(sonListView.context, 4)
            sonListView.isNestedScrollingEnabled = false
            sonListView.setHasFixedSize(true)
            sonListView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                    super.getItemOffsets(outRect, position, parent)
                    outRect.left = DisplayUtil.dip2px(parent.context, 15)
                }
            })
        }

        fun bindData(item:StudentEntryRecord) {
            dateView.text = DateTime.formatDateTime(item.time)
            statusView.text = getStatusText(item.status)
            statusView.setTextColor(statusView.context.resources.getColor(getStatusColor(item.status)))
            // Each URL becomes an AlbumPhoto with only its url set, in the same order, so three
            // URLs give three grid cells. The click listener captures this row's list, so a tap
            // opens the gallery with this record's photos only.
            item.imageUrls?.let {
                val list:ArrayList<AlbumPhoto> = arrayListOf()
                for (str in it) {
                    val ap = AlbumPhoto()
                    ap.url = str
                    list.add(ap)
                }
                val adapter = BabyComeInSonAdapter(4, list)
                sonListView.adapter = adapter
                adapter.itemClickListener = object : BabyComeInSonAdapter.OnMItemClickListener{
                    override fun onItemClick(view: View, pos: Int) {
                        openPhotoGallery(view, pos, list)
                    }
                }
            }
        }

        /**
         * Codes 100 to 105 map to fixed labels, and any other code gives an empty string.
         */
        fun getStatusText(status:Int) = when(status) {
            100 -> "入园"
            101 -> "出园"
            102 -> "晨检机入园"
            103 -> "晨检机出园"
            104 -> "通道门入园"
            105 -> "通道门出园"
            else -> ""
        }
        /**
         * Returns a colour resource id rather than a colour, and bindData resolves it through
         * resources.getColor. Codes 100, 102 and 104 get appColorPrimary, codes 101, 103 and 105
         * get color_out, and any other code gets color_99.
         */
        fun getStatusColor(status: Int) = when(status) {
            100, 102, 104 -> R.color.appColorPrimary
            101, 103, 105 -> R.color.color_out
            else -> R.color.color_99
        }
    }
   companion object {
       /**
        * Copies each url into a new StuPhotoModel in list order, so the tapped grid position
        * points at the same photo in photoList. The gallery is then started in COUNTER mode at
        * that position.
        */
       fun openPhotoGallery(view:View,position:Int,list:List<AlbumPhoto>) {
           var photoList:ArrayList<StuPhotoModel> = arrayListOf()
           for (p in list) {
               val pm = StuPhotoModel()
               pm.setPhotoUrl(p.url)
               photoList.add(pm)
           }
           PhotoGalleryActivity.startGallery(view, PhotoGalleryActivity.ShowType.COUNTER, position, photoList)
       }
   }
}
