/*
 * Reports which item a horizontally scrolled list has settled on, calling callback with that
 * position once scrolling goes idle and only when it differs from the last position reported.
 * onScrolled records the direction of the latest horizontal movement, and onScrollStateChanged
 * uses it to decide when a two-item list shows both items.
 */
package com.pelvatec.patriarch.ui.photo

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.utils.Logger

class CurrentScrollListener(var callback: (Int) -> Unit) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        Log.e("scroll", "$dx....")
        // A dx of zero leaves the last recorded direction unchanged.
        if (dx > 0) {
            scrolledDown = true
        } else if (dx < 0) {
            scrolledDown = false
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val lm = recyclerView.layoutManager
            if (lm is LinearLayoutManager) {
                val lastVisiblePosition = lm.findLastVisibleItemPosition()
                val firstVisiblePosition = lm.findFirstVisibleItemPosition()
                val itemCount = recyclerView.adapter?.itemCount ?: 0
                // Work out which item the list has settled on from the visible range
                val current = if (lastVisiblePosition - firstVisiblePosition == 1){
                    // With exactly two items both can be visible at rest, so the last direction
                    // decides: after a scroll with dx > 0 the result is 1.
                    if(itemCount==2){
                        if(scrolledDown){
                            1
                        }else{
                            0
                        }
                    }else{
                        // With more items, two visible cards at the start mean item 0 is current;
                        // anywhere else the later of the two is taken.
                        if (firstVisiblePosition == 0) {
                            (firstVisiblePosition)
                        } else {
                            (lastVisiblePosition)
                        }
                    }
                } else {
                    // Any other span takes the item after the first visible one, so a visible
                    // range of 3 to 5 gives 4.
                    firstVisiblePosition + 1
                }
                if (current >= itemCount) return
                // currentPosition starts at 0, so settling on item 0 before any other report fires
                // no callback.
                if (currentPosition == current) return
                currentPosition = current

                Logger.log("$currentPosition======$firstVisiblePosition,$lastVisiblePosition")

                callback(currentPosition)
            }
        }
    }

    var currentPosition: Int = 0
    var scrolledDown = false

}
