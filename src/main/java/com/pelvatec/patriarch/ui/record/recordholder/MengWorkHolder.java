/*
 * Card that adds only its own tag icon to the inherited grid media binding, leaving share
 * visibility unchanged.
 */
package com.pelvatec.patriarch.ui.record.recordholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.RecordBean;

public class MengWorkHolder extends VideoBaseItemHolder {
    public MengWorkHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    int getLayoutMode() {
        // Three-column photo grid.
        return PicShowType.LAYOUT_GRID;
    }

    @Override
    public void bind(RecordBean item, int position) {
        super.bind(item, position);
        setTypeImage(R.drawable.image_record_tag_meng);
    }
}
