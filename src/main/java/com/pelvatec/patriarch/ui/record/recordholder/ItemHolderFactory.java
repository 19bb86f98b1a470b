/*
 * Maps a RecyclerView view type to a holder subclass and the layout it inflates. Views are
 * inflated with attachToRoot false, as RecyclerView requires, so the parent only supplies layout
 * params.
 */
package com.pelvatec.patriarch.ui.record.recordholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelvatec.patriarch.R;

public class ItemHolderFactory {
    /**
     * Types 99, 100, 101, 103, 104, 112, 118 and 120 each get their own holder. Any other value,
     * such as 119, falls through to EvaluationHolder, which is the only holder here that reacts to
     * 119.
     */
    public static BaseItemHolder create(ViewGroup parent, int viewType) {
        if (viewType == 99) {
            return new BottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom, parent, false));
        } else if (viewType == 100) {
            return new MengWorkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_meng, parent, false));
        } else if (viewType == 103) {
            return new SportHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_sport, parent, false));
        } else if (viewType == 101) {
            return new ExpressionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_expression, parent, false));
        } else if (viewType == 118) {
            return new TrendsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_trends, parent, false));
        } else if (viewType == 104) {
            return new LifeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_life, parent, false));
        } else if (viewType == 112) {
            return new MassMessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_massmsg, parent, false));
        } else if (viewType == 120) {
            // Type 120 reuses the life layout but binds through MorningCheckHolder.
            return new MorningCheckHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_life, parent, false));
        } else {
            return new EvaluationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_evaluation, parent, false));
        }
    }
}
