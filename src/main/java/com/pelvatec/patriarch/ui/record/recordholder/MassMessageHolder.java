/*
 * Mass-message card: the inherited grid media binding plus its tag icon, an optional web link and
 * a files indicator. The share button's visibility is not set here.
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

public class MassMessageHolder extends VideoBaseItemHolder {
    private TextView linkView;
    private TextView filesView;

    public MassMessageHolder(@NonNull View itemView) {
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
        setTypeImage(R.drawable.image_record_tag_massmsg);
        // The link is read once into a local, so a tap opens the URL bound now even if the bean's
        // link changes later.
        String link = item.getLink();
        if (!TextUtils.isEmpty(link)) {
            linkView.setVisibility(View.VISIBLE);
            linkView.setOnClickListener(v -> {
                WebActivity.start(v.getContext(), link);
            });
        } else {
            linkView.setVisibility(View.GONE);
            // Clears the handler a recycled holder kept from an earlier record.
            linkView.setOnClickListener(null);
        }

        List<RecordBean.FuJianBean> list = item.getAttaches();

        // The files label only changes visibility; its text is not set here, so it shows whatever
        // the layout holds.
        if (list == null || list.isEmpty()) {
            filesView.setVisibility(View.GONE);
        } else {
            filesView.setVisibility(View.VISIBLE);
        }
    }
}
