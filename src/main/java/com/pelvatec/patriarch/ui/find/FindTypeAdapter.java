/*
 * Shows rows of FindBean for one kind fixed at construction: 100 activities, 102 courses, 101
 * news. onBindViewHolder fills the single item_find_type layout differently per kind, and taps go
 * to the listener with the row position and that kind. The adapter reads the list it was given, so
 * its owner changes that list and then notifies.
 */
package com.pelvatec.patriarch.ui.find;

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
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.FindBean;

import java.util.List;

public class FindTypeAdapter extends RecyclerView.Adapter<FindTypeAdapter.FindHolder> {

    /**
     * May stay null; taps are then ignored.
     */
    public OnItemClickListener itemClickListener;

    private List<FindBean> items;

    /**
     * Never changes after construction; a kind other than the three codes fills no text and only
     * wires the click.
     */
    private int itemType;

    public FindTypeAdapter(int type,List<FindBean> items) {
        this.itemType = type;
        this.items = items;
    }

    /**
     * Rows are recycled, so each branch sets intro2Text visibility itself instead of relying on
     * the previous row.
     */
    @Override
    public void onBindViewHolder(@NonNull FindHolder holder, int position) {

        FindBean bean = items.get(position);
        if (this.itemType == 100) { // 100活动, 101资讯, 102课程

            // Activities use pageUrl as the logo and show the remaining validity time from
            // getTime.
            ImageLoader.loadImageWithQualityDefault(holder.logoImage.getContext(), bean.getPageUrl(), Quality.Quality30, holder.logoImage);
            holder.intro2Text.setVisibility(View.GONE);
            holder.nameText.setText(bean.getName());
            holder.intro1Text.setText(String.format("剩余有效期：%s",bean.getTime()));

        }else if (this.itemType == 102){
            List<String> image = bean.getImage();
            // Courses use the first image, falling back to ic_def_logo when there is none, so a
            // recycled row never keeps another course's picture.
            if (image != null && !image.isEmpty()) {
                ImageLoader.loadImageWithQualityDefault(holder.logoImage.getContext(), image.get(0), Quality.Quality30, holder.logoImage);
            } else {
                holder.logoImage.setImageResource(R.drawable.ic_def_logo);
            }
            holder.nameText.setText(bean.getName());
            holder.intro1Text.setText(String.format("价格：%s",bean.getPriceRange()));
            holder.intro2Text.setVisibility(View.VISIBLE);
            holder.intro2Text.setText(String.format("名额：%s",bean.getAmount()));


        }else if (this.itemType == 101){

            ImageLoader.loadImageWithQualityDefault(holder.logoImage.getContext(), bean.getShareImage(), Quality.Quality30, holder.logoImage);
            holder.nameText.setText(bean.getTitle());

            // A publish time of zero or less leaves the date blank instead of formatting it.
            if (bean.getPublishTime() > 0) {
                holder.intro1Text.setText(DateTime.formatDate(bean.getPublishTime()));
            } else {
                holder.intro1Text.setText("");
            }
            holder.intro2Text.setVisibility(View.VISIBLE);
            holder.intro2Text.setText(bean.getShareContent());
        }

        // The click captures the position bound here and passes the adapter's kind, not anything
        // read from the item.
        holder.rootView.setOnClickListener(view -> {

            if (itemClickListener != null){
                itemClickListener.onItemClick(position, itemType);
            }

        });
    }

    @NonNull
    @Override
    public FindHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every kind; the kinds differ only in what onBindViewHolder writes into
        // it.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_type, parent, false);
        return new FindHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FindHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView logoImage;
        private TextView nameText;
        private TextView intro1Text;
        private TextView intro2Text;

        public FindHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;
            logoImage = itemView.findViewById(R.id.ivlogo);
            nameText = itemView.findViewById(R.id.tvname);
            intro1Text = itemView.findViewById(R.id.tvintro1);
            intro2Text = itemView.findViewById(R.id.tvintro2);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


    public interface OnItemClickListener {

        void onItemClick(int position, int type);
    }
}
