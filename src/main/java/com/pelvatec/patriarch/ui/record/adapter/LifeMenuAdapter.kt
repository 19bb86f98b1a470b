/*
 * Fills a grid of square menu pictures from a fixed list of LifeMenuBean items. Each bind sizes
 * the logo, loads its image at reduced quality and wires the cell to one shared callback.
 */
package com.pelvatec.patriarch.ui.record.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.record.LifeMenuBean

class LifeMenuAdapter(datas: List<LifeMenuBean>, val width: Int, val click: () -> Unit) :
    RecyclerView.Adapter<LifeMenuAdapter.MenuHolder>() {
    val menus = datas

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {
        val params = holder.logo.layoutParams
        // Each logo is a square one third of the width, to match a three-column grid. For example,
        // a width of 900 px gives 300 x 300 px logos.
        params.width = width / 3
        params.height = width / 3
        holder.logo.layoutParams = params
        val bean = menus[position]
        ImageLoader.loadImageWithQualityDefault(holder.logo.context, bean.image, Quality.Quality30, holder.logo)
        // Every cell calls the same callback and passes no position, so the receiver cannot tell
        // which menu was tapped.
        holder.itemView.setOnClickListener {
            click.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder =
        MenuHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_life_menu, parent, false))

    override fun getItemCount(): Int = menus.size

    inner class MenuHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val logo: ImageView = itemView.findViewById(R.id.iv_logo)

    }
}
