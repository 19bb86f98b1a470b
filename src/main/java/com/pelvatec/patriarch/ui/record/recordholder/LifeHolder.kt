/*
 * Shows a record's life care entries in a nested RecyclerView, with an opener text that lets a
 * long list be shown in full. bind hides both views when there are no entries. Otherwise it counts
 * menu entries, up to two, and picks the adapter's first argument from the list size and the
 * record's isExpend flag. Menu taps open LifeMenuDetailsActivity with the record time, and tapping
 * the opener sets isExpend and reports the position so the item can be rebound expanded.
 */
package com.pelvatec.patriarch.ui.record.recordholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.record.LifeMenuBean
import com.pelvatec.patriarch.net.model.record.RecordBean
import com.pelvatec.patriarch.ui.record.adapter.LifeRecordAdapter
import com.pelvatec.patriarch.ui.record.work.LifeMenuDetailsActivity

/**
 * 生活照护
 */
class LifeHolder(itemView: View) : BaseItemHolder(itemView) {

    private val lifeRecyclerView =
        itemView.findViewById<RecyclerView>(com.altanix.patriarch.R.id.recyclerview)

    private val openText =itemView.findViewById<TextView>(R.id.tv_open)

    override fun bind(item: RecordBean, position: Int) {
        super.bind(item, position)
        setShareVisible(false)
        setTypeImage(R.drawable.image_record_tag_life)
           val beans =item.lifes
           if (beans.isNullOrEmpty())
           {   lifeRecyclerView.visibility =View.GONE
               openText.visibility =View.GONE
           }
           else{
               lifeRecyclerView.visibility =View.VISIBLE
               var count =0

               // The loop stops once two menu entries are found, so the threshold 3+count is at
               // most 5; for example, six entries with three menus give count 2 and a threshold of
               // 5.
               for (bean in beans) {
                   if (bean.isLifeMenu) { // 检查isLifeMenu属性是否为true
                       count++
                       if(count>=2)break
                   }
               }

               val recordAdapter: LifeRecordAdapter  = if (beans.size > 3+count) {
                   openText.visibility =if (item.isExpend) View.GONE else View.VISIBLE
                   // In that example a collapsed record passes 5 and keeps the opener visible,
                   // while an expanded record passes -1 and hides it.
                   LifeRecordAdapter(if (item.isExpend) -1 else 3+count,
                       beans, {
                           //不做操作
                       },{status,menus ->
                           LifeMenuDetailsActivity.start(this@LifeHolder.lifeRecyclerView.context,
                               status,item.recordTime,menus as ArrayList<LifeMenuBean>)
                       }
                   )
               } else {
                   openText.visibility =View.GONE
                   LifeRecordAdapter(-1, beans, {
                       //不做操作
                   },{status,menus ->
                       LifeMenuDetailsActivity.start(this@LifeHolder.lifeRecyclerView.context,
                           status,item.recordTime,menus as ArrayList<LifeMenuBean>)
                   }
                   )
               }
               lifeRecyclerView.adapter = recordAdapter



               lifeRecyclerView.adapter = recordAdapter
           }

           // The listener is set even when the list is empty, although the opener is hidden in
           // that case.
           openText.setOnClickListener {
               item.isExpend = true
               listener?.onLikeClick(position)

           }


    }
}
