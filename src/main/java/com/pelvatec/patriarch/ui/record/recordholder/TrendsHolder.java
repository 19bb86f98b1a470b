/*
 * Trends card: inherited grid media, the trend tag icon, an optional link that opens in a web
 * page, and a files indicator shown only when attachments exist.
 */
package com.pelvatec.patriarch.ui.record.recordholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.smart.android.ui.web.WebActivity;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.RecordBean;

import java.util.List;

public class TrendsHolder extends VideoBaseItemHolder {
    private TextView linkView;
    private TextView filesView;

    public TrendsHolder(@NonNull View itemView) {
        super(itemView);
        linkView = itemView.findViewById(com.altanix.patriarch.R.id.tv_link);
        filesView = itemView.findViewById(R.id.tv_files);
    }

    @Override
    int getLayoutMode() {
        return PicShowType.LAYOUT_GRID;
    }

    @Override
    public void bind(RecordBean item, int position) {
        super.bind(item, position);
        setTypeImage(R.drawable.image_record_tag_trend);
        if (!TextUtils.isEmpty(item.getLink())) {
            linkView.setVisibility(View.VISIBLE);
            // getLink is called again at click time, so the tap opens whatever link the bean holds
            // then.
            linkView.setOnClickListener(v -> {
                WebActivity.start(v.getContext(), item.getLink());
            });
        } else {
            linkView.setVisibility(View.GONE);
            // Clears the handler left from the previous record bound to this recycled holder.
            linkView.setOnClickListener(null);
        }

        List<RecordBean.FuJianBean> list = item.getAttaches();

        // Only visibility changes; the label text comes from the layout.
        if (list == null || list.isEmpty()) {
            filesView.setVisibility(View.GONE);
        } else {
            filesView.setVisibility(View.VISIBLE);
        }
    }
}
