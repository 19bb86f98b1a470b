/*
 * Binds one record of a feed list into a card. The card has a date header, title, time, optional
 * text, like count, inline comments, a share button and a new-message badge. The constructor looks
 * up every view once. bind then fills those views from a RecordBean and wires clicks to the shared
 * OnItemCLickListener field, which each click reads when it happens, so the listener may be set
 * before or after bind. Subclasses call super.bind first and then add their own icon, media or
 * links through setShareVisible and setTypeImage.
 */
package com.pelvatec.patriarch.ui.record.recordholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.utils.DateTime;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.CommentBean;
import com.pelvatec.patriarch.net.model.record.RecordBean;
import com.pelvatec.patriarch.storage.AppData;
import com.pelvatec.patriarch.ui.record.OnItemCLickListener;
import com.pelvatec.patriarch.ui.record.RecordHelperKt;
import com.pelvatec.patriarch.ui.record.adapter.CommentAdapter;
import com.pelvatec.patriarch.ui.record.msg.RecordMsgListActivity;
import com.smart.android.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class BaseItemHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView dateView;
    public TextView timeView;
    /**
     * May be null in layouts without a type icon, as may shareView; setTypeImage and
     * setShareVisible check for that before touching them.
     */
    ImageView typeView;
    public TextView likeView;
    private ImageView commentIcon;
    private RecyclerView commentsView;
    /**
     * Every click lambda reads this field when clicked, so while it is null all card clicks do
     * nothing.
     */
    public OnItemCLickListener listener;
    private View lineView;
    public TextView msgView;
    private View spaceView;
    public TextView contentView;
    ImageView shareView;

    public BaseItemHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tvtitle);
        dateView = itemView.findViewById(R.id.tvdate);
        timeView = itemView.findViewById(R.id.tvtime);
        commentIcon = itemView.findViewById(R.id.iv_comment);
        likeView = itemView.findViewById(R.id.tv_like);
        lineView = itemView.findViewById(R.id.view_line);
        commentsView = itemView.findViewById(R.id.rv_comments);
        msgView = itemView.findViewById(R.id.tv_msg);
        contentView = itemView.findViewById(com.altanix.patriarch.R.id.tv_content);
        spaceView = itemView.findViewById(R.id.view_space);
        typeView = itemView.findViewById(R.id.iv_type);
        shareView = itemView.findViewById(R.id.iv_share);
    }

    /**
     * Shows the badge only for a positive count. A tap zeroes the count on the bean and hides the
     * badge before opening the message list, so a later rebind of the same bean keeps it hidden.
     */
    public void bindMsgCount(RecordBean bean) {
        if (bean.getMsgCount() > 0) {
            msgView.setVisibility(View.VISIBLE);
            // The count is formatted into the label, e.g. a count of 3 gives a label starting with
            // "3".
            msgView.setText(String.format("%d条新消息", bean.getMsgCount()));
            msgView.setOnClickListener(v -> {
                // navigate to activity
                bean.setMsgCount(0);
                msgView.setVisibility(View.GONE);
                RecordMsgListActivity.start(v.getContext());
            });
        } else {
            msgView.setVisibility(View.GONE);
            // Drops the handler left from the record this recycled holder showed before.
            msgView.setOnClickListener(null);
        }
    }

    protected void setShareVisible(boolean visible) {
        if (shareView != null) {
            shareView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setTypeImage(int resId) {
        if (typeView != null) {
            typeView.setImageResource(resId);
        }
    }

    /**
     * Fills the shared views for one record. The click lambdas capture the position passed here,
     * so they report the index from the most recent bind.
     */
    public void bind(RecordBean item, final int position) {
        // The date label and separator line appear together, only on records flagged to show a
        // date; the day label is computed against the server clock rather than the device clock.
        if (item.isShowDate()) {
            dateView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            dateView.setText(Utility.formatDayLabel(item.getRecordTime(), AppData.DEFAULT.getServerSystemTime()));
        } else {
            lineView.setVisibility(View.GONE);
            dateView.setVisibility(View.GONE);
        }
        bindMsgCount(item);
        titleView.setText(item.getTitle());
        // Type 120 records show their time through formatTime; every other type uses
        // formatRecordTime with true as the first argument.
        if (item.getType() == 120) {
            timeView.setText(DateTime.formatTime(item.getRecordTime()));
        } else {
            timeView.setText(com.smart.android.utils.DateTime.formatRecordTime(true, item.getRecordTime()));
        }
        // TextUtils.isEmpty treats null and "" alike, so both hide the text block.
        if (TextUtils.isEmpty(item.getPerformanceContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(item.getPerformanceContent());
        }
        RecordHelperKt.updateLikeView(likeView, item.isLiked(), item.getLikeAmount());
        // Tapping the like count reports onMoreClick; the like state itself is only drawn by
        // updateLikeView above.
        likeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreClick(position);
            }
        });
        // The comment section is wired only when the layout has the comment icon, and commentsView
        // is used only inside this branch.
        if (commentIcon != null) {
            commentIcon.setOnClickListener(v -> {
                if (listener != null) {
                    // A tap on the icon starts a new comment on this record: a local CommentBean
                    // built from 102 and the record id.
                    listener.onCommentViewClick(v, position, CommentBean.newLocal(102,
                            item.getRecordId().longValue()));
                }
            });
            List<CommentBean> comments = item.getComments();
            // The list is hidden for null or empty comments, but an adapter is still built, with
            // an empty list standing in for null.
            if (comments == null || comments.isEmpty()) {
                commentsView.setVisibility(View.GONE);
            } else {
                commentsView.setVisibility(View.VISIBLE);
            }
            if (comments == null) {
                comments = new ArrayList<>();
            }
            // A new adapter and layout manager are set on every bind, so comments from a recycled
            // record never remain.
            CommentAdapter adapter = new CommentAdapter(comments, new CommentAdapter.OnCommentListener() {
                @Override
                public void onCommentClick(View view, CommentBean data) {
                    if (listener != null) {
                        //判断点的是自己的评论
                        if (data.getPersonId() != null && data.getPersonId() == GlobalInfo.getInstance().getUserId()) {
                            listener.onCommentClick(position, data);
                        } else {
                            CommentBean replyData = new CommentBean();
                            replyData.setType(data.getType());
                            replyData.setDataId(data.getDataId());
                            replyData.setReplyPersonId(data.getPersonId());
                            Long parentId = data.getParentId();
                            // Replies attach to the top-level thread. Replying to a reply keeps
                            // that reply's parent id, while a top-level comment has a null parent,
                            // so its own id becomes the parent.
                            replyData.setParentId(parentId == null ? data.getEduCommentId() : parentId);
                            // The hint is a reply label followed by the author's name.
                            replyData.setHint("回复:" + data.getPersonName());
                            listener.onCommentViewClick(view, position, replyData);
                        }
                    }
                }

                @Override
                public boolean onCommentLongClick(View view, CommentBean data) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });

            commentsView.setAdapter(adapter);
            commentsView.setLayoutManager(new LinearLayoutManager(commentsView.getContext()));
        }

        if (shareView != null) {
            shareView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onViewClick(v, position);
                }
            });
        }

        // A tap anywhere on the card reports onItemLongClick with this position.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(position);
            }
        });
    }

    /**
     * May be called before or after bind, since the click handlers read the field only when
     * clicked.
     */
    public void setOnItemClickListener(OnItemCLickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }
}
