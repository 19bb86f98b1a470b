/*
 * Shows a list of CommonBean items as rows, each pairing an item's name with its value in one
 * inflated item_details_option view.
 */
package com.pelvatec.patriarch.ui.record.work

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.CommonBean

/**
 * The list is read on every count and bind, so a caller that changes the list it passed in must
 * notify the adapter afterwards, as MorningCheckDetailsFragment does.
 */
class InfoAdapter(val list: List<CommonBean>): RecyclerView.Adapter<InfoAdapter.IHolder>() {
    class IHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Both text views are looked up once per holder, and binding only reassigns their text.
         */
        val titleView = itemView.findViewById<TextView>(R.id.tv_title)
        val valueView = itemView.findViewById<TextView>(R.id.tv_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IHolder {
        return IHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_details_option, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: IHolder, position: Int) {
        holder.titleView.text = list[position].name
        holder.valueView.text = list[position].value
    }
}
