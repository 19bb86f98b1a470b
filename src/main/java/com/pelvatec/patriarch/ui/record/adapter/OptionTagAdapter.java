/*
 * Supplies the tag views for a FlowLayout of StudentLifeOption choices. getView inflates a tag,
 * and bindOption styles it from the option's isSelected flag and attaches a click handler.
 * Clicking an unselected option clears the flag on every option and sets it on the clicked one,
 * while clicking the selected option clears it, so clicks leave at most one option selected.
 * Either way notifyDataChanged then redraws the tags from the updated flags.
 */
package com.pelvatec.patriarch.ui.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.widget.DelayClickListener;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.StudentLifeOption;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class OptionTagAdapter extends TagAdapter<StudentLifeOption> {

    private List<StudentLifeOption> options;

    public OptionTagAdapter(List<StudentLifeOption> mOptions) {
        super(mOptions);
        // This is the same list given to the base class, kept so a click can reset the flag on
        // every option.
        options = mOptions;
    }

    @Override
    public View getView(FlowLayout parent, int position, StudentLifeOption s) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_layout_item_life_option, null);
        final OViewHolder holder = new OViewHolder(view);
        bindOption(holder, position);
        return view;
    }


    public void bindOption(@NonNull OViewHolder holder, int position) {
        StudentLifeOption option = getItem(position);
        holder.optionName.setText(option.getName());
        // Any value above 0 counts as selected; the background and text colour set here are the
        // only visible sign of the state.
        if (option.getIsSelected() > 0) { //已选择
            holder.optionName.setSelected(true);
            holder.optionName.setBackgroundResource(R.drawable.drawable_bg_yellow_radius_5);
            holder.optionName.setTextColor(holder.optionName.getResources().getColor(R.color.buttonTextColor));
        } else {
            holder.optionName.setSelected(false);
            holder.optionName.setBackgroundResource(R.drawable.drawable_bg_white_stroke_e2_radius_5);
            holder.optionName.setTextColor(holder.optionName.getResources().getColor(R.color.color_33));
        }
        holder.rootView.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                // The flag is read when the click happens rather than at bind time, so the toggle
                // stays correct after another tag's click changed it.
                if (option.getIsSelected() == 0) {
                    for (StudentLifeOption s : options) {
                        s.setIsSelected(0);
                    }
                    option.setIsSelected(1);
                } else {
                    option.setIsSelected(0);
                }
                OptionTagAdapter.this.notifyDataChanged();
            }
        });
    }


    class OViewHolder extends RecyclerView.ViewHolder {
        /**
         * The id comes from com.altanix.patriarch.R. It must match the tv_name view in
         * tc_layout_item_life_option.
         */
        @BindView(com.altanix.patriarch.R.id.tv_name)
        TextView optionName;

        View rootView;

        OViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
