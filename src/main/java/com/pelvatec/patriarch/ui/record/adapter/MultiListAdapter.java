/*
 * Renders a feed of RecordBean entries, using each record's getType value as its view type so that
 * ItemHolderFactory creates the matching BaseItemHolder. Each full bind hands the record to the
 * holder along with a new OnItemCLickListener. That listener forwards taps, long presses, more
 * clicks, comment clicks and view clicks to the adapter's MyItemClickListener, while a like click
 * makes the adapter rebind that row. Partial updates use the payload strings: LIKE_AMOUNT_PAYLOAD
 * refreshes only the like view and MSG_COUNT_PAYLOAD only the message count.
 */
package com.pelvatec.patriarch.ui.record.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.net.model.record.CommentBean;
import com.pelvatec.patriarch.net.model.record.RecordBean;
import com.pelvatec.patriarch.ui.record.MyItemClickListener;
import com.pelvatec.patriarch.ui.record.OnItemCLickListener;
import com.pelvatec.patriarch.ui.record.RecordHelperKt;
import com.pelvatec.patriarch.ui.record.recordholder.BaseItemHolder;
import com.pelvatec.patriarch.ui.record.recordholder.ItemHolderFactory;

import java.util.List;

public class MultiListAdapter extends RecyclerView.Adapter<BaseItemHolder> {

    private List<RecordBean> records;

    private MyItemClickListener itemClickListener;

    /**
     * Pass one of these to notifyItemChanged(position, payload) to refresh part of a row without a
     * full bind.
     */
    public static final String LIKE_AMOUNT_PAYLOAD = "likeAmount";
    public static final String MSG_COUNT_PAYLOAD = "msgCount";

    public MultiListAdapter(List<RecordBean> records) {
        this.records = records;
    }

    public void setItemClickListener(MyItemClickListener l) {
        this.itemClickListener = l;
    }

    @Override
    public int getItemViewType(int position) {
        if (records == null || records.isEmpty())
            return 0;
        // The record's type number is the view type, so ItemHolderFactory.create receives exactly
        // the type values the records carry.
        return this.records.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemHolder baseItemHolder, int i) {
        if (baseItemHolder == null) {
            return;
        }
        baseItemHolder.bind(records.get(i), i);
        // A new listener is set on every bind; the positions it reports come from the holder.
        baseItemHolder.setOnItemClickListener(new OnItemCLickListener() {
            @Override
            public void onItemClick(int position) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position);
            }

            @Override
            public void onLikeClick(int position) {
                // No payload is passed, so the row goes through the full bind again and shows the
                // record's current like state.
                MultiListAdapter.this.notifyItemChanged(position);
            }

            @Override
            public void onViewClick(View v, int position) {
                if (itemClickListener != null)
                    itemClickListener.onViewClick(v, position);
            }

            @Override
            public void onItemLongClick(int position) {
                if (itemClickListener != null)
                    itemClickListener.onItemLongClick(position);
            }

            @Override
            public void onMoreClick(int position) {
                if (itemClickListener != null)
                    itemClickListener.onMoreClick(position);
            }

            @Override
            public void onCommentClick(int position, CommentBean commentBean) {
                if (itemClickListener != null)
                    itemClickListener.onCommentClick(position, commentBean);
            }

            @Override
            public void onCommentViewClick(View view, int position, CommentBean commentBean) {
                if (itemClickListener != null)
                    itemClickListener.onCommentViewClick(view, position, commentBean);
            }
        });
    }

    @NonNull
    @Override
    public BaseItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return ItemHolderFactory.create(viewGroup, i);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    @Override
    public void onBindViewHolder(@NonNull BaseItemHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means an ordinary update, which falls back to the full bind.
        if (payloads.isEmpty()) { //载荷为空
            onBindViewHolder(holder, position);
        } else {
            final RecordBean record = this.records.get(position);
            // The like payload is checked first, so a call that carries both payloads refreshes
            // only the like view.
            if (payloads.contains(LIKE_AMOUNT_PAYLOAD)) {
                RecordHelperKt.updateLikeView(holder.likeView, record.isLiked(), record.getLikeAmount());
            } else if (payloads.contains(MSG_COUNT_PAYLOAD)) {
                holder.bindMsgCount(record);
            }
        }
    }
}
