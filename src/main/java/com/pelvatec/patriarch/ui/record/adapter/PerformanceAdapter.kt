/*
 * Binds a list of StudentPerformance entries to a RecyclerView, one inflated item per entry whose
 * single TextView shows the entry's content as a tag. The list is kept as passed in, and its size
 * is the item count. Each bind also restyles the text with a fixed background drawable and text
 * color.
 */
package com.pelvatec.patriarch.ui.record.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.record.StudentPerformance

class PerformanceAdapter(val datas: List<StudentPerformance>) :
    RecyclerView.Adapter<PerformanceAdapter.PerformanceViewHolder>(){
        /**
         * Every position gets the same tag background and color, so only the entry's content
         * differs between rows.
         */
        override fun onBindViewHolder(holder: PerformanceViewHolder, position: Int) {
            val studentPerformance = datas[position]
           holder.textView.text = studentPerformance.content
            holder.textView.setBackgroundResource(R.drawable.drawable_performence_tag_round)
            holder.textView.setTextColor(
                ContextCompat.getColor(holder.textView.context, R.color.tc_color_performence_tag)
            )

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PerformanceViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.tc_layout_item_student_performance, parent,
                false
            )
            return PerformanceViewHolder(view)
        }

        override fun getItemCount(): Int {
            return datas.size
        }


    inner class PerformanceViewHolder(view: View):RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder, so later binds reuse the view without searching the item's
         * tree again.
         */
        val textView:TextView  = view.findViewById(R.id.tv_student_performance)
        var rootView:View=view
    }


}
