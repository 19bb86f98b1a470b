/*
 * Top-level helpers that take a record and a Context or view. They send the record to its detail
 * screen, pass its title, picture and share link to the share popup, and draw the like counter in
 * its liked or unliked look.
 */
package com.pelvatec.patriarch.ui.record

import android.content.Context
import android.widget.TextView
import com.smart.android.open.OpenHelper
import com.smart.android.open.SinglePlatformShare
import com.pelvatec.patriarch.R
import com.pelvatec.patriarch.net.model.record.RecordBean
import com.pelvatec.patriarch.ui.record.work.WorkDetailsActivity
import com.smart.android.utils.Utility

fun openDetail(context: Context, item: RecordBean) {
    // Only the six listed types open WorkDetailsActivity; any other type matches no branch, so the
    // call does nothing.
    when (item.type) {
        100,
        103,
        112,
        118,
        119,
        120 -> {
            WorkDetailsActivity.launch(context, item.type, item.recordId)
        }
    }
}

fun shareRecord(context: Context, item: RecordBean) {
    // A null or empty shareH5 leaves nothing to share, so no popup is shown.
    if (item.shareH5.orEmpty().isEmpty())
        return
    // The picture falls back in order: the video cover if it is non-empty, then the first image,
    // then an empty string.
    val image = when {
        item.videoImage.orEmpty().isNotEmpty() ->
            item.videoImage
        item.images?.isNotEmpty() == true -> item.images[0]
        else -> {
            ""
        }
    }
    OpenHelper.showSharePopup(
        context, SinglePlatformShare.Resource()
            .setContentType(2)
            .setTitle(item.title)
            .setImageUrl(image)
            .setDescription(item.performanceContent)
            .setUrl(item.shareH5)
    )
}

fun updateLikeView(tvLike: TextView, isLiked: Boolean, count: Int) {
    Utility.setDrawableLeftIfPositive(
        tvLike.context,
        tvLike,
        if (isLiked)
            R.drawable.image_record_like_on
        else
            R.drawable.image_record_like,
        count.toString()
    )
    // The text colour follows the same isLiked flag as the icon, so the two always agree.
    tvLike.setTextColor(
        if (isLiked)
            tvLike.context.resources.getColor(R.color.appColorPrimary)
        else
            tvLike.context.resources.getColor(R.color.color_99)
    )
}
