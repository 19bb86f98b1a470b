/*
 * Lists comment texts in a RecyclerView and reports taps and long presses on each row to an
 * OnCommentListener. The given list is used as is, with null replaced by an empty list, so
 * getItemCount never reads a null list. Each bind sets the row text and new click and long-click
 * lambdas that capture that row's CommentBean.
 */
package com.pelvatec.patriarch.ui.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {


    private final List<CommentBean> comments;

    private final OnCommentListener listener;

    public CommentAdapter(List<CommentBean> comments, OnCommentListener l) {
        if (comments == null)
            this.comments = new ArrayList<>();
        else
            this.comments = comments;
        this.listener = l;
    }


    @Override
    public void onBindViewHolder(@NonNull CommentHolder commentHolder, int i) {
        final CommentBean item = comments.get(i);
        // A null entry is skipped without binding anything.
        if(null == item)
            return;
        commentHolder.contentView.setText(item.getmComment());

        commentHolder.itemView.setOnClickListener(v->{
            if (listener != null)
                listener.onCommentClick(v, item);
        });

        commentHolder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                // The listener's result decides whether the long press is consumed; with no
                // listener it returns false, so the press is not consumed.
                return  listener.onCommentLongClick(v, item);
            } else {
                return false;
            }
        });
    }




    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the layout params come from the
        // RecyclerView, which does the attaching itself.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tc_item_record_comment, viewGroup, false);
        return new CommentHolder(view);

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {

        TextView contentView;
        CommentHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_comment);
        }
    }


    /**
     * Row callbacks; each receives the tapped row view and its CommentBean.
     */
    public interface OnCommentListener  {

        /**
         * 点击
         * @param view
         * @param bean
         */
        void onCommentClick(View view, CommentBean bean);


        /**
         * 长按
         * @param view
         * @param bean
         * @return 是否消费掉
         */
        boolean onCommentLongClick(View view, CommentBean bean);
    }

}
