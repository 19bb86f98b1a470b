/*
 * Shows sport wristband records in a RecyclerView, one row per record, with each row filled by
 * onBindViewHolder from the list the adapter was built with. The adapter keeps that list by
 * reference. A caller that changes the list in place must then notify the adapter so the rows are
 * redrawn.
 */
package com.pelvatec.patriarch.ui.drip.wristband

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.record.SportWristbandRecord
import com.pelvatec.patriarch.storage.AppData
import com.smart.android.utils.Utility

/**
 * datas is read on every bind and every count, so its current size sets the number of rows.
 */
class SportWristbandAdapter(var datas: List<SportWristbandRecord>)
    : RecyclerView.Adapter<SportWristbandAdapter.SHolder>() {

    override fun onBindViewHolder(holder: SportWristbandAdapter.SHolder, i: Int) {
        val info = datas[i]
        if (info != null) {
            holder.nameView.text = "${info.studentName}的运动记录"
            // The day label is worked out against the server time held in AppData, not the device
            // clock.
            holder.dateView.text = Utility.formatDayLabel(info.day,AppData.DEFAULT.serverSystemTime)
            // Step, calorie and heart rate values are divided by 100 for display, so a stored
            // 25000 steps reads as 250 步.
            holder.stepView.text = "${info.stepNumber / 100} 步"
            holder.energyView.text = "${info.calorie / 100} 千卡"
            holder.heartView.text = "${info.heartRate / 100}次/分"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SportWristbandAdapter.SHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return SHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sportwristband_record, parent, false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Each row's views are looked up once, when the holder is created, so binding only has to set
     * their text.
     */
    inner class SHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: TextView = itemView.findViewById<View>(R.id.tvdate) as TextView
        val nameView: TextView = itemView.findViewById<View>(com.altanix.patriarch.R.id.tv_name) as TextView
        val stepView: TextView = itemView.findViewById(com.altanix.patriarch.R.id.tv_step)
        val energyView: TextView = itemView.findViewById(com.altanix.patriarch.R.id.tv_energy)
        val heartView: TextView = itemView.findViewById(R.id.tv_heart)
        val timeView: TextView = itemView.findViewById<View>(R.id.tvtime) as TextView
        val rootView: View = itemView

    }
}
