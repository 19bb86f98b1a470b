/*
 * Binds each StudentHealth entry to a row with an icon, a name and a value, coloring the value by
 * its exception code. Every row tap goes to one no-argument callback, so the handler cannot tell
 * which row was tapped.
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
import com.pelvatec.patriarch.net.model.record.StudentHealth

class DripHealthAdapter(list: MutableList<StudentHealth>,
                        clickitem: () -> Unit) : RecyclerView.Adapter<DripHealthAdapter.DHolder>() {
    /**
     * Binding and getItemCount read this list directly, so a replaced or edited list shows only
     * after the adapter is notified.
     */
    var healthList: MutableList<StudentHealth> = list

    val clickListener: () -> Unit = clickitem


    override fun onBindViewHolder(holder: DHolder, position: Int) {

        healthList[position].also {
            ImageLoader.loadImageDefault(holder.logoView.context, it.image, holder.logoView)
            holder.titleView.text = it.name
            holder.contentView.text = it.value
            // Only an exception value of exactly 100 shows red; any other value resets the text to
            // the default color, which recycled rows need.
            if (it.exception == 100) {
                holder.contentView.setTextColor(
                        holder.contentView.context.resources.getColor(R.color.color_red))
            } else {
                holder.contentView.setTextColor(
                        holder.contentView.context.resources.getColor(R.color.color_33))
            }

        }

        holder.itemView.setOnClickListener {
            clickListener()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_drip_health, parent, false)
        return DHolder(view)
    }

    override fun getItemCount() = healthList.size

    inner class DHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val contentView: TextView = itemView.findViewById(R.id.tv_content)
        val logoView: ImageView = itemView.findViewById(R.id.iv_logo)
    }
}
