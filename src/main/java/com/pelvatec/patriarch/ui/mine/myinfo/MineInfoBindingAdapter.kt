/*
 * Binds an avatar ImageView either to a remote image at 30 quality or to a generated circular
 * avatar.
 */
package com.pelvatec.patriarch.ui.mine.myinfo

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.RongGenerate

object MineInfoBindingAdapter {


    /**
     * With requireAll false, either attribute may be absent and arrives as null. Any non-null url,
     * even an empty one, goes to the loader. Only a null url falls back to an avatar built from
     * name at 52dp converted to pixels.
     */
    @BindingAdapter(value = ["app:url", "app:name"], requireAll = false)
    @JvmStatic
    fun bindImage(img: ImageView, url: String?, name: String?) {
        if (url != null) {
            ImageLoader.loadCircleImageWithQualityDefault(
                img.context,
                url,
                Quality.Quality30,
                img
            )
        } else {
            img.setImageBitmap(RongGenerate.createCircleAvatar(name, DisplayUtil.dip2px(img.context, 52).toFloat()))
        }
    }


}
