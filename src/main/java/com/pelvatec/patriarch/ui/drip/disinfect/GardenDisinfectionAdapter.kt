/*
 * Shows disinfection records as rows, each with the organisation name and a title suffix, a day
 * label computed against server time, and a nested list with one numbered entry per
 * DisinfectionInfo. Tapping the row or any nested entry opens GardenDisinfectionDetailsActivity
 * for the whole parent record. SonAdapter gets that click as a lambda, and SonAdapter and both
 * holders are inner classes of the outer adapter.
 */
package com.pelvatec.patriarch.ui.drip.disinfect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.utils.DateTime
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.record.DisinfectionInfo
import com.pelvatec.patriarch.net.model.record.DisinfectionRecord
import com.pelvatec.patriarch.storage.AppData
import com.smart.android.utils.Utility

class GardenDisinfectionAdapter(mlist:List<DisinfectionRecord>) :
    RecyclerView.Adapter<GardenDisinfectionAdapter.DHolder>() {
    /**
     * Both getItemCount and binding read this var, so if it is replaced, RecyclerView has to be
     * notified before it shows the new list.
     */
    var records:List<DisinfectionRecord> = mlist
    override fun onBindViewHolder(holder: DHolder, position: Int) {
        val item = records[position]
        holder.nameView.text = item.organizeName + "消毒记录"
        // The record's day is formatted relative to AppData.DEFAULT.serverSystemTime, not relative
        // to the device clock.
        holder.dateView.text = Utility.formatDayLabel(item.day, AppData.DEFAULT.serverSystemTime)
        // The nested adapter is cleared first, so a recycled holder does not keep showing the
        // previous row's entries when this record's list is null or empty.
        holder.infoListView.adapter = null
        item.disinfectionRecords?.let {
            if (it.isNotEmpty()) {
                holder.infoListView.layoutManager = LinearLayoutManager(holder.infoListView.context)
                // The lambda ignores which entry was tapped and always opens the details for the
                // parent item.
                holder.infoListView.adapter = SonAdapter(item.disinfectionRecords) {
                    GardenDisinfectionDetailsActivity.start(it.context, item)
                }
            }
        }
        holder.rootView.setOnClickListener {
            GardenDisinfectionDetailsActivity.start(it.context, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.item_disinfection_record,
            parent, false)
        return DHolder(item)
    }

    override fun getItemCount(): Int {
        return records.size
    }

    inner class DHolder(itemView: View) :RecyclerView.ViewHolder (itemView) {
        val nameView = itemView.findViewById(com.altanix.patriarch.R.id.tv_name) as TextView
        val dateView = itemView.findViewById(R.id.tvdate) as TextView
        val infoListView = itemView.findViewById(R.id.rv_infos) as RecyclerView
        val timeView = itemView.findViewById(R.id.tvtime) as TextView
        val rootView: View = itemView
    }

    inner class SonAdapter(list:List<DisinfectionInfo>, click:(View)->Unit) :
        RecyclerView.Adapter<SonHolder>() {
        var infos:List<DisinfectionInfo> = list
        var clickListener = click
        override fun onBindViewHolder(holder: SonHolder, position: Int) {
            val item = infos[position]
            item?.let {
                // Numbering counts from one: position 2 shows the number 3 in the label.
                holder.nameView.text = "第" + (position+1) + "次消毒"
                holder.dateView.text = DateTime.formatTime(item.createTime)
                // Every entry forwards the tapped view to the same clickListener, which was
                // supplied by the outer row.
                holder.rootView.setOnClickListener {
                    clickListener.invoke(it)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SonHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_disinfection_info,
                parent, false)
            return SonHolder(view)
        }

        override fun getItemCount(): Int {
            return infos.size
        }

    }

    inner class SonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById(com.altanix.patriarch.R.id.tv_name) as TextView
        val dateView = itemView.findViewById(com.altanix.patriarch.R.id.tv_date) as TextView
        val rootView: View = itemView
    }
}
