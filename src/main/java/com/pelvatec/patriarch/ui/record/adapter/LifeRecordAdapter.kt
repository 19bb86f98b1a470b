/*
 * Shows StudentLife entries as a list in which each row is either a plain record, with icon, name
 * and text, or a menu row holding a nested three-column grid of menu pictures. The view type comes
 * from isLifeMenu, and creation and binding then pick the matching holder. count caps how many
 * rows appear, and setExpanded switches between that cap and the full list, with limit holding the
 * cap while expanded. Taps on plain rows go out through click with the tapped view, and taps on
 * menu cells go out through clickSon.
 */
package com.pelvatec.patriarch.ui.record.adapter

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.utils.DisplayUtil
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.record.LifeMenuBean
import com.pelvatec.patriarch.net.model.record.StudentLife

class LifeRecordAdapter(
    var count: Int, var datas: MutableList<StudentLife>, var click: (View) -> Unit, var clickSon: (Boolean, List<LifeMenuBean>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * The shorter constructors fill in a count of -1, which means no cap, and callbacks that do
     * nothing.
     */
    constructor(datas: MutableList<StudentLife>) : this(-1, datas, {}, { _, _ -> })

    constructor(count: Int, datas: MutableList<StudentLife>) : this(count, datas, {}, { _, _ -> })

    constructor(count: Int, datas: MutableList<StudentLife>, click: (View) -> Unit) : this(count, datas, click, { _, _ -> })

    /**
     * Starts as the constructor count and keeps the cap while count is -1.
     */
    private var limit = count

    fun setExpanded(isExpanded: Boolean) {
        // Expanding sets count to -1 so all rows show, while passing false restores the limit that
        // count held before expanding.
        if (isExpanded && count > 0) limit = count
        // With count 3, setExpanded(true) stores 3 in limit and sets count to -1, and
        // setExpanded(false) restores 3. Calling true twice keeps limit at 3 because count is no
        // longer positive.
        count = if (isExpanded) -1 else limit
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                LifeMenuHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.tc_item_record_life_menu, parent, false)
                )
            }
            else -> {
                LifeRecordHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.tc_item_record_life, parent, false)

                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        when (type) {
            1 -> {
                holder as LifeMenuHolder
                val item = datas[position]
                // The grid width is the screen width minus 85 dp. The context is cast to Activity,
                // so this list must be inflated from an Activity context.
                val width = DisplayUtil.getScreenWidth(holder.menuView.context as Activity) -
                        DisplayUtil.dp2px(holder.menuView.context, 85)
                // A null menuOptions becomes an empty list, so the nested grid shows no cells.
                val menus: List<LifeMenuBean> =
                    if (item.menuOptions.isNullOrEmpty()) emptyList<LifeMenuBean>()
                    else item.menuOptions!!
                // A new layout manager and adapter are set on every bind, so a recycled holder
                // shows the current row's menus and callback.
                holder.menuView.layoutManager = GridLayoutManager(holder.menuView.context, 3)
                holder.menuView.adapter = LifeMenuAdapter(menus, width) {
                    // The callback reports whether this is the lunch menu row ("午餐菜谱", added
                    // after 午餐), along with that row's menus.
                    clickSon(item.name == "午餐菜谱", menus)
                }
            }
            else -> {
                holder as LifeRecordHolder
                val item = datas[position]
                item?.apply {
                    // A positive local resource id takes priority over loading the image URL.
                    if (item.resId > 0)
                        holder.icon.setImageResource(item.resId)
                    else
                        ImageLoader.loadImageDefault(holder.icon.context, item.image, holder.icon)

                    holder.title.text = item.name
                    // The text is cleared explicitly because holders are recycled; otherwise an
                    // earlier row's text would stay visible.
                    if (!item.optionContent.isNullOrEmpty()) {
                        holder.content.text = item.optionContent
                    } else {
                        holder.content.text = ""
                    }
                    holder.root.setOnClickListener {
                        click(it)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (datas.size > 0) {
            // A count of 0 or less means no cap. For example, count 3 shows 3 of 5 rows, but only
            // 2 when there are 2 rows.
            if (count > 0) minOf(count, datas.size) else datas.size
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 is a menu row and type 0 a plain record. It is only queried for positions below
        // getItemCount, which never exceeds datas.size.
        return if (datas[position].isLifeMenu) 1 else 0
    }

    class LifeRecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_logo)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val content: TextView = itemView.findViewById(R.id.tv_content)
        val root: View = itemView
    }

    class LifeMenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val menuView: RecyclerView = itemView.findViewById(R.id.rv_menu)

        /**
         * Nested scrolling is off so the outer list does the scrolling. Every grid cell, including
         * those in the first row, gets a 10 dp top gap.
         */
        init {
            menuView.isNestedScrollingEnabled = false
            menuView.setHasFixedSize(true)
            menuView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    position: Int,
                    parent: RecyclerView
                ) {
                    super.getItemOffsets(outRect, position, parent)
                    outRect.top = DisplayUtil.dp2px(parent.context, 10)
                }
            })
        }
    }
}
