/*
 * Spacer row for the end of the list whose only job is to size its bottom layout; bind skips
 * super.bind, so none of the card views are touched.
 */
package com.pelvatec.patriarch.ui.record.recordholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.RecordBean;

/**
 * 底部布局
 */
public class BottomHolder extends BaseItemHolder {
    LinearLayout layoutView;

    public BottomHolder(@NonNull View itemView) {
        super(itemView);
        layoutView = itemView.findViewById(R.id.ll_bottom);
    }

    @Override
    public void bind(RecordBean item, int position) {
        ViewGroup.LayoutParams params = layoutView.getLayoutParams();
        // Height is the record's bottom height when it is flagged as the bottom, otherwise 1
        // pixel, which keeps the row nearly invisible.
        params.height = item.isBottom() ? item.getBottomHeight() : 1;
        layoutView.setLayoutParams(params);
    }
}
