/*
 * Generic holder base whose subclasses must bind any ItemData item at a given list position.
 */
package com.pelvatec.patriarch.ui.record.recordholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(ItemData item, final int position);
}
