/*
 * Shows album photos in a list, loading each photo's url at reduced quality into one image per
 * row. Taps are passed to an optional itemClickListener with the row's position, and nothing
 * happens when no listener is set.
 */
package com.pelvatec.patriarch.ui.drip.comein

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.record.AlbumPhoto

class BabyComeInSonAdapter(var spanCount: Int,var photos: List<AlbumPhoto>) : RecyclerView.Adapter<BabyComeInSonAdapter.OneHolder>() {
    private var count: Int = 0
    var itemClickListener: OnMItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OneHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_record_image, parent, false)
        return OneHolder(view)
    }

    /**
     * The click lambda captures the position given at bind time, so the listener gets the index
     * that was bound to this row.
     */
    override fun onBindViewHolder(holder: OneHolder, position: Int) {
        ImageLoader.loadImageWithQualityDefault(
                holder.photoView.context,
                photos[position].url,
                Quality.Quality30,
                holder.photoView
        )

        holder.photoView.setOnClickListener {
            itemClickListener?.onItemClick(it, position)
        }
    }

    override fun getItemCount(): Int {
        return photos.size
    }


    inner class OneHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var photoView: ImageView = itemView.findViewById(R.id.image_photo)
    }

    /**
     * Callers assign an implementation to itemClickListener to receive the tapped view and its
     * photo index.
     */
    interface OnMItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
