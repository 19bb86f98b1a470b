/*
 * Lists comments on a work detail, each row showing the commenter's avatar, name and time and the
 * comment text, prefixed with the replied-to person when there is one. When a listener is set, a
 * tap first rewrites the tapped bean through prepareReply and then passes that same bean to the
 * listener. The listener therefore receives a parent id and hint ready for composing a reply. The
 * beans in the list are changed in place.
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
import com.pelvatec.patriarch.net.model.record.CommentBean;

import java.util.List;

public class WorkCommentAdapter extends RecyclerView.Adapter<WorkCommentAdapter.CHolder> {

    private List<CommentBean> comments;
    /**
     * Optional; while it is null, taps on rows do nothing, and prepareReply is not run either.
     */
    private OnCommentListener commentListener;

    public void setOnCommentListener(OnCommentListener listener) {
        commentListener = listener;
    }

    public interface OnCommentListener {
        void onCommentClick(View view, CommentBean bean);
    }

    public WorkCommentAdapter(List<CommentBean> comments) {
        this.comments = comments;
    }

    @Override
    public void onBindViewHolder(@NonNull CHolder holder, int position) {
        CommentBean bean = comments.get(position);
        if (!TextUtils.isEmpty(bean.getReplyPersonName())) {
            // With reply name X and comment Y, the text is 回复X:Y; an empty or null reply name
            // shows the comment alone.
            holder.contentView.setText(String.format("回复%s:%s", bean.getReplyPersonName(), bean.getComment()));
        } else {
            holder.contentView.setText(bean.getComment());
        }
        if (!TextUtils.isEmpty(bean.getPersonAvatar())) {
            // Without an avatar URL, a bitmap is built from the name with size
            // DisplayUtil.dip2px(context, 40).
            ImageLoader.loadCircleImageWithQualityDefault(holder.avatarView.getContext(), bean.getPersonAvatar(), Quality.Quality30, holder.avatarView);
        } else {
            holder.avatarView.setImageBitmap(
                    RongGenerate.createCircleAvatar(bean.getPersonName(), DisplayUtil.dip2px(holder.avatarView.getContext(), 40))
            );
        }
        holder.nameView.setText(bean.getPersonName());
        // Unlike the date in the message adapter, there is no zero check here, so whatever
        // DateTime.formatTime returns for the stored time is shown.
        holder.timeView.setText(DateTime.formatTime(bean.getCreateTime()));
        holder.itemView.setOnClickListener(v -> {
            if (commentListener != null) {
                prepareReply(bean);
                commentListener.onCommentClick(v, bean);
            }
        });
    }


    @NonNull
    @Override
    public CHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tc_item_workdetail_comment, viewGroup, false);
        return new CHolder(view);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Keeps an existing parent id and otherwise uses the comment's own eduCommentId. For example,
     * a top-level comment with id 42 and no parent gets parentId 42, while a reply whose parent is
     * 7 stays at 7. Because the bean is changed in place, later taps see the parent id that is
     * already set.
     */
    private CommentBean prepareReply(CommentBean bean) {
        Long parentId = bean.getParentId();
        bean.setParentId(parentId == null ? bean.getEduCommentId() : parentId);
        bean.setHint("回复:" + bean.getPersonName());
        return bean;
    }

    class CHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;

        public CHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_logo);
            nameView = itemView.findViewById(com.altanix.patriarch.R.id.tv_name);
            contentView = itemView.findViewById(com.altanix.patriarch.R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
