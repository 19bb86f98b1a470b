/*
 * Shows a morning check record as a nested list built from the record's studentHealth entries,
 * each copied into a StudentLife with its name, value and image. bind hides the list and the
 * opener when nothing was built. With more than three entries, the adapter's first argument is 3
 * while collapsed and -1 once the record's isExpend flag is set, and the opener is shown only
 * while collapsed. The adapter callback calls the listener's onItemLongClick with the row
 * position, and the opener sets isExpend before reporting the position through onLikeClick.
 */
package com.pelvatec.patriarch.ui.record.recordholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.record.RecordBean
import com.pelvatec.patriarch.net.model.record.StudentLife
import com.pelvatec.patriarch.ui.record.adapter.LifeRecordAdapter

class MorningCheckHolder (itemView: View) : BaseItemHolder(itemView) {

    private var recyclerView: RecyclerView? =
        itemView.findViewById<RecyclerView>(com.altanix.patriarch.R.id.recyclerview)
    private var openText: TextView? =itemView.findViewById<TextView>(R.id.tv_open)

    override fun bind(bean: RecordBean?, position: Int) {
        super.bind(bean, position)
        setShareVisible(false)
        setTypeImage(R.drawable.image_record_tag_mcheck)

        bean?.let {
            val studentLifes =buildLifeList(bean)
            if (studentLifes.isNullOrEmpty()) {
                recyclerView?.visibility =View.GONE
                openText?.visibility =View.GONE

            } else {
                recyclerView?.visibility =View.VISIBLE


                // For example, four entries on a collapsed record pass 3 and show the opener,
                // while three entries always pass -1.
                val recordAdapter: LifeRecordAdapter  = if (studentLifes.size > 3) {
                    openText?.visibility = if (bean.isExpend) View.GONE else View.VISIBLE
                    LifeRecordAdapter(if (bean.isExpend) -1 else 3,
                        studentLifes, { _->
                            listener?.onItemLongClick(position)
                        }
                    )
                } else {
                    openText?.visibility =View.GONE
                    LifeRecordAdapter(-1, studentLifes, { _->
                        listener?.onItemLongClick(position)
                    }
                    )
                }

                recyclerView?.adapter = recordAdapter
            }

            openText?.setOnClickListener {
                bean.isExpend = true
                listener?.onLikeClick(position)
            }
        }

    }

    /**
     * Returns an empty list when the bean, its studentHealth or its studentHealths is null or
     * empty, and bind then hides both views; otherwise entries are copied in source order.
     */
    fun buildLifeList(bean:RecordBean?):MutableList<StudentLife>
    {
        val list=mutableListOf<StudentLife>()
        bean?.let {
            if (bean.studentHealth != null && bean.studentHealth.studentHealths != null) {
                val studentHealths =bean.studentHealth.studentHealths
                if (studentHealths.isNotEmpty()) {
                    for( item in studentHealths){
                        list.add(StudentLife(item.name,item.value,item.image))
                    }
                }
            }

        }
        return list
    }
}
