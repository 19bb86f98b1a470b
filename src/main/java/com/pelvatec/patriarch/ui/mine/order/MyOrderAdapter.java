/*
 * Draws one row per bill from a list it shares with its caller. The caller changes that list and
 * calls notifyDataSetChanged, and the adapter never copies it. Each row shows a cover image and a
 * course name. The row also shows a status label and either a pay button or a price, chosen by the
 * order's payStatus code. Taps on a row or on its pay button go to one listener with the holder's
 * adapter position.
 */
package com.pelvatec.patriarch.ui.mine.order;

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
import com.pelvatec.patriarch.net.model.EventBill;
import com.smart.android.utils.Utility;

import java.util.ArrayList;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ItemViewHolder> {
    private ArrayList<EventBill> bills;
    private Context context;

    /**
     * The field is public because the holder reads it at click time. A listener set after rows
     * already exist still receives their clicks.
     */
    public OnItemClickListener onItemClickListener;

    public MyOrderAdapter(Context context, ArrayList<EventBill> courses) {
        this.context = context;
        this.bills = courses;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        EventBill bill = bills.get(position);

        ImageLoader.loadImageDefault(context, bill.getCourseImage(), holder.ivCover);

        holder.tvEvent.setText(bill.getCourseName());

        // The total is formatted through Utility.formatCentsToYuan.
        String amountNotPaid = "0.00";
        if (bill.getOrder() != null)
            amountNotPaid = Utility.formatCentsToYuan(bill.getOrder().getTotal());

        // Holders are recycled, so the status text and both price views are reset first. Without
        // this, a reused row could keep the previous bill's button or price.
        holder.tvStatus.setText("");
        holder.tvPay.setVisibility(View.GONE);
        holder.tvPrice.setVisibility(View.GONE);

        // A bill without an order shows only its cover and course name.
        if (bill.getOrder() == null) {
            return;
        }

        // The codes match the tab codes. 101 shows the pay button, e.g. "立即支付￥" followed by the
        // formatted total. 102 and 103 hide the button and show "￥" plus the total, with different
        // status colours. Any other code keeps the reset state: blank status and both views
        // hidden.
        if (bill.getOrder().getPayStatus() == 101) {
            //待付款
            holder.tvStatus.setText("待付款");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_unfinished));
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvPay.setVisibility(View.VISIBLE);
            holder.tvPay.setText("立即支付￥" + amountNotPaid);
        } else if (bill.getOrder().getPayStatus() == 102) {
            //已付款
            holder.tvStatus.setText("已付款");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_done));
            holder.tvPay.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText("￥" + amountNotPaid);
        } else if (bill.getOrder().getPayStatus() == 103) {
            //已失效
            holder.tvStatus.setText("已失效");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_gray_9));
            holder.tvPay.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText("￥" + amountNotPaid);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive getAdapterPosition(), which can be -1 while a layout is pending, so
     * implementations must range-check it.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onPayClick(int position);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_event)
        TextView tvEvent;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_pay)
        TextView tvPay;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A pay-button click is sent only to onPayClick. It does not also fire the row's
            // onItemClick.
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClickListener onItemClickListener = getOuterAdapter().onItemClickListener;
                    if (null != onItemClickListener) {
                        onItemClickListener.onPayClick(getAdapterPosition());
                    }
                }
            });

            itemView.setOnClickListener(v -> {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }

        final MyOrderAdapter getOuterAdapter() {
            return MyOrderAdapter.this;
        }
    }
}
