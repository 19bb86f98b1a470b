/*
 * Lists coupons in a RecyclerView and styles each row from the coupon's name, time range, scope,
 * used flag, status and type. Scope text is built from the course list. The status branch picks
 * the corner image, the use button's visibility and the price colour. The type branch picks how
 * the price field is formatted. Only the use button is clickable, and its taps reach
 * OnItemClickListener with the adapter position. The coupons list is held by reference, so the
 * owner mutates it and then calls notifyDataSetChanged.
 */
package com.pelvatec.patriarch.ui.mine.coupons;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.resdata.CouponsBean;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;

import java.util.ArrayList;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.ItemViewHolder> {

    private Context context;
    private ArrayList<CouponsBean> coupons;
    /**
     * When false, even usable coupons hide the use button and show grey prices.
     */
    private boolean showUseButton;
    public OnItemClickListener onItemClickListener;

    public CouponsAdapter(Context context, boolean showUseButton, ArrayList<CouponsBean> coupons) {
        this.context = context;
        this.coupons = coupons;
        this.showUseButton = showUseButton;
    }

    /**
     * 定义item点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupons, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CouponsBean model = coupons.get(position);
        holder.tvCouponsName.setText(model.getName());
        // Both dates pass through DateTime.formatDate and are joined with a hyphen after the
        // label.
        holder.tvExpiryData.setText("使用时间：" + DateTime.formatDate(model.getStartTime()) + "-" + DateTime.formatDate(model.getEndTime()));
        // Gift-type coupons show no scope, ahead of the allable check.
        if (model.isGIftType()) {
            holder.tvScope.setText("");
        } else if (model.getAllable() == 1) {
            holder.tvScope.setText("使用范围：全部课程");
        } else {
            StringBuffer name = new StringBuffer();
            String couponsName;
            if (model.getCourses() != null && model.getCourses().size() > 0) {
                for (CouponsBean.Courses courses : model.getCourses()) {
                    name.append(courses.getName() + "、");
                }
                // Each name is followed by the separator, so the last character is cut off; e.g.
                // courses A and B build "A、B、", which becomes "A、B".
                couponsName = name.toString().substring(0, name.toString().length() - 1);
                holder.tvScope.setText("使用范围：" + couponsName);
            } else {
                holder.tvScope.setText("");
            }
        }
        // The used flag is checked before status, so a used coupon gets the used image whatever
        // its status is.
        if (model.isUsed()) {
            holder.ivInvalidation.setVisibility(View.VISIBLE);
            holder.ivInvalidation.setBackgroundResource(R.drawable.image_coupons_used);
            holder.tvUse.setVisibility(View.GONE);
            holder.tv1.setTextColor(context.getResources().getColor(R.color.color_gray_9));
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.color_gray_9));
        } else if (model.getStatus() == 101) {
            holder.ivInvalidation.setVisibility(View.GONE);
            if (showUseButton) {
                holder.tvUse.setVisibility(View.VISIBLE);
                if (model.isGIftType()) {
                    // The button text tells the tap handler's outcome in the fragment: copying a
                    // gift code, or going to use the coupon.
                    holder.tvUse.setText("复制");
                } else {
                    holder.tvUse.setText("去使用");
                }
                holder.tv1.setTextColor(Color.parseColor("#EC5F5F"));
                holder.tvPrice.setTextColor(Color.parseColor("#EC5F5F"));
            } else {
                holder.tvUse.setVisibility(View.GONE);
                holder.tv1.setTextColor(context.getResources().getColor(R.color.color_gray_9));
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.color_gray_9));
            }
        } else if (model.getStatus() == 102) {
            holder.ivInvalidation.setVisibility(View.VISIBLE);
            holder.ivInvalidation.setBackgroundResource(R.drawable.ic_out_date);
            holder.tvUse.setVisibility(View.GONE);
            holder.tv1.setTextColor(context.getResources().getColor(R.color.color_gray_9));
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.color_gray_9));
        } else if (model.getStatus() == 103) {
            holder.ivInvalidation.setVisibility(View.VISIBLE);
            holder.tvUse.setVisibility(View.GONE);
            holder.ivInvalidation.setBackgroundResource(R.drawable.ic_invalidation);
            holder.tv1.setTextColor(context.getResources().getColor(R.color.color_gray_9));
            // Any other status leaves these views as a previously bound row set them, since
            // nothing here resets them.
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.color_gray_9));
        }
        // Type 100 shows the price through formatYuanWithSymbol with tv1 visible; type 101 shows
        // formatTenthYuan plus "折"; type 102 shows the coupon code in the price field; other types
        // leave the price unchanged.
        if (model.getType() == 100) {
            holder.tvPrice.setText(Utility.formatYuanWithSymbol(model.getPrice()));
            holder.tv1.setVisibility(View.VISIBLE);
        } else if (model.getType() == 101) {
            holder.tvPrice.setText(Utility.formatTenthYuan(model.getPrice()) + "折");
            holder.tv1.setVisibility(View.GONE);
        } else if (model.getType() == 102) {
            holder.tvPrice.setText(model.getCode());
            holder.tv1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, so they are null before that call.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_couponsName)
        TextView tvCouponsName;
        @BindView(R.id.tv_scope)
        TextView tvScope;
        @BindView(R.id.tv_expiryData)
        TextView tvExpiryData;
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_use)
        TextView tvUse;
        @BindView(R.id.iv_invalidation)
        ImageView ivInvalidation;

        public ItemViewHolder(@NonNull View ItemView) {
            super(ItemView);
            ButterKnife.bind(this, ItemView);
            // The listener is set once per holder and reads the position at tap time, so recycled
            // holders report their current row.
            tvUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1); the receiver
                        // must check the bounds.
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
