/*
 * Displays a lunch or snack menu for one date. start packs a flag, the date and the dish list into
 * the intent, and initData reads them back to fill a three-column grid of dish images, the
 * introduction text, the title and two date labels. initData clears and refills the datas list and
 * notifies the adapter, both created in initViews, so it relies on initViews having run first.
 * Tapping a dish image opens a photo gallery built from every dish image, opened at the tapped
 * one.
 */
package com.pelvatec.patriarch.ui.record.work

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.DateTime
import com.smart.android.utils.DisplayUtil
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.StuPhotoModel
import com.pelvatec.patriarch.net.model.record.LifeMenuBean
import com.pelvatec.patriarch.ui.photo.PhotoGalleryActivity

class LifeMenuDetailsActivity : BaseActivity() {

    companion object {
        /**
         * The extra keys "bool", "longData" and "obj" must match the ones initData reads back.
         */
        fun start(context: Context, isLunch: Boolean, date: Long, options: ArrayList<LifeMenuBean>) {
            val intent = Intent(context, LifeMenuDetailsActivity::class.java)
            intent.putExtra("bool", isLunch)
            intent.putExtra("longData", date)
            intent.putExtra("obj", options)
            context.startActivity(intent)
        }
    }

    var lunch = false
    var date: Long = 0

    lateinit var adapter: LifeMenuNomalAdapter
    lateinit var datas: ArrayList<LifeMenuBean>

    override fun initData() {
        super.initData()
        // Without extras, lunch stays false and date stays 0, so the snack title and the formatted
        // date for 0 are shown over an empty grid.
        val extras = intent?.extras
        if (extras != null) {
            lunch = extras.getBoolean("bool", false)
            date = extras.getLong("longData", 0)
            val items = extras.getSerializable("obj") as ArrayList<LifeMenuBean>
            // An empty list leaves the grid empty and tv_content unchanged.
            if(items.isNotEmpty()) {
                datas.clear()
                datas.addAll(items)
                adapter.notifyDataSetChanged()

                val content:TextView = findViewById(R.id.tv_content)
                // Only the first dish's introduction is shown, and lunch decides whether it is the
                // lunch or the snack introduction.
                content.text = if(lunch) items[0].menuLunchIntroduction else items[0].menuSnackIntroduction
            }
        }
        // tv_date shows the full date and tv_name the month and day of the same long.
        val d = DateTime.formatDate(date)
        val dateView: TextView = findViewById(R.id.tv_date)
        dateView.text = d
        if (lunch) {
            setTitleText("午餐菜谱")

            val nameView: TextView = findViewById(R.id.tv_name)
            nameView.text = "${DateTime.formatDay(date)}(午餐)"
        } else {
            setTitleText("点心菜谱")

            val nameView: TextView = findViewById(R.id.tv_name)
            nameView.text = "${DateTime.formatDay(date)}(点心)"
        }
    }

    override fun initViews() {
        super.initViews()
        datas = ArrayList()
        // The adapter gets the screen width minus 60dp and gives each tile a third of it. For
        // example, on a 1080px screen where 60dp is 180px, width is 900 and each tile is 300px
        // square.
        adapter = LifeMenuNomalAdapter(datas, DisplayUtil.getScreenWidth(getHostActivity()) - DisplayUtil.dip2px(getHostActivity(),60))
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = GridLayoutManager(getHostActivity(), 3)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

        // Adds 15dp of space below every grid cell and none on the other sides.
        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                outRect.bottom = DisplayUtil.dip2px(parent.context, 15)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_life_menu_details
    }

    /**
     * Binds dish images as square tiles whose side is width / 3. The same datas list is also the
     * source of the gallery opened on tap.
     */
    class LifeMenuNomalAdapter(val datas: List<LifeMenuBean>, val width: Int): RecyclerView.Adapter<LifeMenuNomalAdapter.NHolder>() {
        class NHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val iconView = itemView.findViewById<ImageView>(R.id.iv_logo)
            val nameView = itemView.findViewById<TextView>(R.id.tv_name)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NHolder {
            return NHolder(LayoutInflater.from(parent.context).inflate(R.layout.tc_item_lifemenu_nomal, parent, false))
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onBindViewHolder(holder: NHolder, position: Int) {
            // Integer division drops any remainder, so three tiles can total up to 2px less than
            // width.
            holder.iconView.layoutParams.width = width/3
            holder.iconView.layoutParams.height = width/3
            // Assigning the params back makes the view request a new layout with the changed size.
            holder.iconView.layoutParams = holder.iconView.layoutParams
            ImageLoader.loadImageWithQualityDefault(holder.iconView.context, datas[position].image, Quality.Quality30, holder.iconView)
            // The photo list is built in the same order as datas, so position also indexes the
            // tapped dish in the gallery.
            holder.iconView.setOnClickListener { view ->
                val photos = arrayListOf<StuPhotoModel>()
                for (dish in datas) {
                    photos.add(StuPhotoModel().apply {
                        this.photoUrl = dish.image
                    })
                }
                PhotoGalleryActivity.startGallery(view, PhotoGalleryActivity.ShowType.COUNTER, position, photos)
            }
        }
    }
}
