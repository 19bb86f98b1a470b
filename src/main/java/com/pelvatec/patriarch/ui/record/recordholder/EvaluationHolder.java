/*
 * Evaluation card: after the shared binding, it picks the tag icon and whether the share button
 * shows from the record type.
 */
package com.pelvatec.patriarch.ui.record.recordholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.RecordBean;

public class EvaluationHolder extends BaseItemHolder {

    public EvaluationHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(RecordBean item, int position) {
        super.bind(item, position);
        // Type 119 gets the monthly tag and the share button; any other type reaching this holder
        // gets the weekly tag with sharing hidden.
        if (item.getType() == 119) {
            setShareVisible(true);
            setTypeImage(R.drawable.image_record_tag_month);
        } else {
            setShareVisible(false);
            setTypeImage(R.drawable.image_record_tag_week);
        }
    }
}
