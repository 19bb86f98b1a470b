/*
 * Gives each OnItemCLickListener callback an empty body, so a listener can extend this open class
 * and override only the clicks it cares about while every other click does nothing.
 */
package com.pelvatec.patriarch.ui.record

import android.view.View
import com.pelvatec.patriarch.net.model.record.CommentBean

open class MyItemClickListener : OnItemCLickListener {
    override fun onItemClick(position: Int) {

    }

    override fun onCommentClick(position: Int, comment: CommentBean?) {

    }

    override fun onViewClick(v: View?, position: Int) {

    }

    override fun onCommentViewClick(v: View?, position: Int, comment: CommentBean?) {
    }

    override fun onItemLongClick(position: Int) {

    }

    override fun onLikeClick(position: Int) {

    }

    override fun onMoreClick(position: Int) {

    }
}
