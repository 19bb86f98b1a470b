/*
 * Sport card: the inherited grid media binding plus the sport tag icon, with share visibility left
 * unchanged.
 */
package com.pelvatec.patriarch.ui.record.recordholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.RecordBean;

public class SportHolder extends VideoBaseItemHolder {
    public SportHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(RecordBean item, int position) {
        super.bind(item, position);
        setTypeImage(R.drawable.image_record_tag_sport);
    }

    @Override
    int getLayoutMode() {
        // The base constructor reads this before this class's constructor body runs, so it must
        // not depend on fields of this class.
        return PicShowType.LAYOUT_GRID;
    }
}
