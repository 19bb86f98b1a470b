/*
 * Shows attended events in a RecyclerView, one row per AttendEventBean with a cover, the event
 * name and a colored status label. Each row inflates item_event, and its holder binds its views in
 * its constructor. onBindViewHolder then fills the row from the shared list by position. A tap
 * passes the row's adapter position to the listener. The listener only reaches holders that are
 * created after setOnItemClickListener was called.
 */
package com.pelvatec.patriarch.ui.mine.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.resdata.AttendEventBean;

import java.util.ArrayList;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ItemViewHolder> {

    /**
     * Read once, in each ItemViewHolder constructor, to decide whether that row gets a click
     * handler.
     */
    public OnItemClickListener listener;
    private Context context;
    private ArrayList<AttendEventBean> events;

    /**
     * The list is kept by reference, so whatever the owner adds or clears shows up after its next
     * notifyDataSetChanged; getItemCount reads its size directly.
     */
    public EventAdapter(Context context, ArrayList<AttendEventBean> events) {
        this.context = context;
        this.events = events;
    }
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        AttendEventBean attendEventBean = events.get(position);
        // Without an activity the cover and name are cleared, so a recycled row shows none of
        // the event it showed before.
        if (attendEventBean.getActivity() != null) {
            ImageLoader.loadImageDefault(context, attendEventBean.getActivity().getPageUrl(), holder.ivCover);
            holder.tvEvent.setText(attendEventBean.getActivity().getName());
        } else {
            holder.ivCover.setImageDrawable(null);
            holder.tvEvent.setText("");
        }
        // Only codes 100 to 103 get a label and color. Any other status leaves the label empty.
        holder.tvStatus.setText("");
        if (attendEventBean.getStatus() == 101) {
            holder.tvStatus.setText("未参与");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_unfinished));
        } else if(attendEventBean.getStatus() == 102) {
            holder.tvStatus.setText("已参与");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_done));
        } else if(attendEventBean.getStatus() == 103) {
            holder.tvStatus.setText("已失效");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_gray_9));
        } else if(attendEventBean.getStatus() == 100) {
            holder.tvStatus.setText("未报名");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_gray_9));
        }

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Call this before the adapter creates any rows. Holders check listener only while they are
     * constructed, so rows built earlier stay unclickable.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * An inner class, not static, so a holder can reach the adapter's listener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView ivCover;

        @BindView(R.id.tv_event)
        TextView tvEvent;

        @BindView(R.id.tv_status)
        TextView tvStatus;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before the click wiring and before any bind, because onBindViewHolder
            // writes straight to these fields.
            ButterKnife.bind(this, itemView);

            if(listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position can be -1 (RecyclerView.NO_POSITION) while a row is being
                        // removed, and it is passed on unchecked, so the listener has to test its
                        // range.
                        int pos = getAdapterPosition();
                        listener.onItemClick(pos);
                    }
                });
            }
        }
    }
}
