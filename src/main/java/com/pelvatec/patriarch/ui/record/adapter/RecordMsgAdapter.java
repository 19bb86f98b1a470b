/*
 * Binds message records into rows that show the commenter's avatar and name, the comment, the name
 * of the student record it came from, and its time. Tapping a row opens RecordMsgDetailsActivity
 * for that record's id and type. Rows are inflated from tc_item_record_msg, and the holder finds
 * their views through ids from two different R classes.
 */
package com.pelvatec.patriarch.ui.record.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.RecordMsgBean;
import com.pelvatec.patriarch.ui.record.msg.RecordMsgDetailsActivity;

import java.util.List;

/**
 * 消息adapter
 */
public class RecordMsgAdapter extends RecyclerView.Adapter<RecordMsgAdapter.MsgHolder> {

    /**
     * Held by reference, so callers that change it must notify the adapter themselves; it must be
     * non-null for getItemCount.
     */
    private List<RecordMsgBean> records;

    public RecordMsgAdapter(List<RecordMsgBean> records) {
        this.records = records;
    }

    @Override
    public void onBindViewHolder(@NonNull MsgHolder holder, int position) {
        RecordMsgBean bean = records.get(position);
        // Without an avatar URL, a bitmap is built from the commenter's name with size
        // DisplayUtil.dip2px(context, 50).
        if (!TextUtils.isEmpty(bean.getCommentPersonAvatar())) {
            ImageLoader.loadCircleImageWithQualityDefault(holder.avatarView.getContext(), bean.getCommentPersonAvatar(), Quality.Quality30, holder.avatarView);
        } else {
            // Both branches set an image, so a recycled row always gets its avatar replaced.
            holder.avatarView.setImageBitmap(
                    RongGenerate.createCircleAvatar(bean.getCommentPersonName(),
                            DisplayUtil.dip2px(holder.avatarView.getContext(), 50))
            );
        }
        holder.nameView.setText(bean.getCommentPersonName());
        holder.contentView.setText(bean.getComment());
        // The prefix is a fixed label; a null record name is formatted as the text null.
        holder.fromView.setText(String.format("来源：%s", bean.getStudentRecordName()));
        // A time of zero or less counts as unset. The text is cleared instead of left alone so a
        // recycled row does not keep an earlier row's date.
        if (bean.getCreateTime() > 0) {
            holder.dateView.setText(DateTime.formatTime(bean.getCreateTime()));
        } else {
            holder.dateView.setText("");
        }
        // The lambda captures the bean from this bind, so a tap opens the record that was last
        // bound to this row.
        holder.itemView.setOnClickListener(v -> RecordMsgDetailsActivity.start(v.getContext(), bean.getStudentRecordId(), bean.getStudentRecordType()));
    }

    @NonNull
    @Override
    public MsgHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params from
        // the XML, and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tc_item_record_msg, viewGroup, false);
        return new MsgHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class MsgHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView fromView;
        private TextView dateView;

        public MsgHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_logo);
            // These ids come from com.altanix.patriarch.R and must exist in
            // tc_item_record_msg.
            nameView = itemView.findViewById(com.altanix.patriarch.R.id.tv_name);
            contentView = itemView.findViewById(com.altanix.patriarch.R.id.tv_content);
            fromView = itemView.findViewById(R.id.tv_from);
            dateView = itemView.findViewById(com.altanix.patriarch.R.id.tv_date);
        }
    }
}
