/*
 * Shows student life records as rows, each with an icon, a title and a value shortened to four
 * characters, and can cap how many rows show. getItemCount is the only place displayCount takes
 * effect, and setExpanded toggles the cap between no limit and the last positive cap, then redraws
 * the list. Every row click is passed to the single clickListener with the tapped row's view.
 */
package com.pelvatec.patriarch.ui.drip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.smart.android.image.ImageLoader
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.record.StudentLife

/**
 * A displayCount of zero or less shows every record; a positive value caps the row count at it.
 */
class DripLifeAdapter(var displayCount: Int, var lifeRecords: List<StudentLife>, var clickListener: (View) -> Unit) : RecyclerView.Adapter<DripLifeAdapter.LifeRecordHolder>() {

    /**
     * A displayCount of -1 shows every record, and the default click handler does nothing.
     */
    constructor(lifeRecords: List<StudentLife>) : this(-1, lifeRecords, {})

    constructor(displayCount: Int, lifeRecords: List<StudentLife>) : this(displayCount, lifeRecords, {})

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LifeRecordHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tc_item_record_life, parent, false)
        return LifeRecordHolder(view)
    }

    /**
     * A positive resId shows a bundled drawable; otherwise the image field is loaded through
     * ImageLoader. An empty value shows a placeholder in the light color, and a longer value is
     * cut, so "abcdefg" becomes "abcd...".
     */
    override fun onBindViewHolder(holder: LifeRecordHolder, position: Int) {
        val life = lifeRecords[position]
        life?.apply {
            if(resId>0){
                holder.logoView.setImageResource(resId)
            }else{
                ImageLoader.loadImageDefault(holder.logoView.context, image, holder.logoView)
            }
            holder.titleView.text = name
            if (optionContent.isNullOrEmpty()) {
                holder.contentView.setTextColor(holder.contentView.context.resources.getColor(R.color.color_cc))
                holder.contentView.text = "未填"
            } else {
                holder.contentView.setTextColor(holder.contentView.context.resources.getColor(R.color.color_33))
                holder.contentView.text = if (optionContent!!.length > 4) "${optionContent!!.substring(0, 4)}..." else optionContent
            }
            holder.rootView.setOnClickListener {
                clickListener(it)
            }
        }
    }

    /**
     * An empty list always gives 0. With displayCount 3 and 10 records this gives 3, and with -1
     * it gives 10.
     */
    override fun getItemCount(): Int {
        var itemCount = 0
        if (lifeRecords.isNotEmpty()) {
            itemCount = if (displayCount > 0) minOf(displayCount, lifeRecords.size) else lifeRecords.size
        }
        return itemCount
    }

    /**
     * This starts from the constructor's displayCount. If that was not positive, collapsing later
     * still shows the full list.
     */
    private var collapsedCount = displayCount

    /**
     * With a cap of 3: expanding stores 3 and sets -1, and collapsing sets 3 again.
     */
    fun setExpanded(expanded: Boolean) {
        // Expanding sets -1 so getItemCount falls back to the full list size; passing false restores
        // the last positive cap.
        if (displayCount > 0) collapsedCount = displayCount
        displayCount = if (expanded) -1 else collapsedCount
        notifyDataSetChanged()
    }

    class LifeRecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoView: ImageView = itemView.findViewById(R.id.iv_logo)
        val titleView: TextView = itemView.findViewById(com.smart.android.ui.R.id.tv_title)
        val contentView: TextView = itemView.findViewById(R.id.tv_content)
        val rootView: View = itemView

        /**
         * The title color is set once per holder, not on each bind.
         */
        init {
            titleView.setTextColor(titleView.context.resources.getColor(R.color.color_99))
        }
    }
}
