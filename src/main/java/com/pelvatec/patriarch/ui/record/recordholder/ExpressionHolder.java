/*
 * Card for performance records. It uses the inherited media binding in grid mode plus a wrapping
 * row of performance tags. The constructor gives the tag list its flexbox layout manager once, so
 * bind only swaps adapters. Sharing is always hidden and the expression tag icon shown.
 */
package com.pelvatec.patriarch.ui.record.recordholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.RecordBean;
import com.pelvatec.patriarch.net.model.record.StudentPerformance;
import com.pelvatec.patriarch.ui.record.adapter.PerformanceAdapter;

import java.util.List;

public class ExpressionHolder extends VideoBaseItemHolder {
    private RecyclerView tagsView;

    public ExpressionHolder(@NonNull View itemView) {
        super(itemView);
        tagsView = itemView.findViewById(R.id.rv_tag);

        // Tags flow left to right, wrap onto new lines and pack toward the start.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(tagsView.getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        tagsView.setLayoutManager(layoutManager);
    }

    @Override
    int getLayoutMode() {
        // 0 equals PicShowType.LAYOUT_GRID, so photos use the three-column grid.
        return 0;
    }

    @Override
    public void bind(RecordBean item, int position) {
        super.bind(item, position);
        setShareVisible(false);
        setTypeImage(R.drawable.image_record_tag_expression);

        List<StudentPerformance> list = item.getPerformances();
        // A null or empty performance list hides the tag row; otherwise a new adapter replaces the
        // one from the previous record.
        if (list == null || list.isEmpty()) {
            tagsView.setVisibility(View.GONE);
        } else {
            tagsView.setVisibility(View.VISIBLE);

            PerformanceAdapter adapter = new PerformanceAdapter(list);
            tagsView.setAdapter(adapter);
        }

    }
}
