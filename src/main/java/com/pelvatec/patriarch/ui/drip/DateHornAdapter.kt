/*
 * Shows a list of date cells, each with a week label and a two-digit day, and keeps one of them
 * marked as chosen through the checked flag on the shared records list. Tapping an unchecked cell
 * clears every flag, checks that record, redraws the whole list and then reports the tapped
 * position to the select callback.
 */
package com.pelvatec.patriarch.ui.drip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.smart.android.utils.DateTime
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.ext.toWeekString
import com.pelvatec.patriarch.net.model.RecordWithDateBean

// 切换日期
class DateHornAdapter(datas: List<RecordWithDateBean>, select: (Int) -> Unit) : RecyclerView.Adapter<DateHornAdapter.DHolder>() {

    /**
     * The adapter reads and writes checked on these same objects, so the caller's own list shows
     * the current selection.
     */
    val records = datas
    val selectListener = select

    override fun onBindViewHolder(holder: DHolder, position: Int) {
        val bean = records[position]
        holder.weekView.text = toWeekString(bean.time)
        holder.dayView.text = DateTime.formatDate(bean.time, "dd")
        // A checked cell is disabled, so tapping it again does not fire the callback; unchecked
        // cells have to be re-enabled and restyled here because holders are recycled.
        if (bean.checked) {
            holder.itemView.isEnabled = false
            holder.itemView.setBackgroundResource(R.drawable.bg_box_on_r)
            holder.weekView.setTextColor(ContextCompat.getColor(holder.weekView.context, R.color.appColorPrimary))
            holder.dayView.setTextColor(ContextCompat.getColor(holder.weekView.context, R.color.appColorPrimary))
        } else {
            holder.itemView.isEnabled = true
            holder.itemView.setBackgroundResource(0)
            holder.weekView.setTextColor(ContextCompat.getColor(holder.weekView.context, R.color.white))
            holder.dayView.setTextColor(ContextCompat.getColor(holder.weekView.context, R.color.white))
        }
        // Example: with three records and the third tapped, all three flags go false, record 2
        // becomes true, every cell rebinds, then select(2) runs.
        holder.itemView.setOnClickListener {
            records.forEach {
                it.checked = false
            }
            bean.checked = true
            notifyDataSetChanged()
            selectListener(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_date_horn, parent, false)
        return DHolder(view)
    }

    override fun getItemCount() = records.size

    class DHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val weekView: TextView
        val dayView: TextView

        init {
            weekView = itemView.findViewById(R.id.weekView) as TextView
            dayView = itemView.findViewById(R.id.dayView) as TextView
        }
    }

}
