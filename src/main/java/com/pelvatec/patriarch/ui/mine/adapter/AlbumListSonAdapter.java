/*
 * Shows one day's photos as square cells, each loading its image and, in select mode, showing a
 * check overlay only on checked photos. Taps either toggle a photo's checked flag and report the
 * whole list through OnSelectListener, or, outside select mode, pass the tapped photo to
 * OnClickItemListener. Cell size is applied once in each holder's constructor, so itemSize must be
 * set before the RecyclerView creates holders. Checked state is stored on the shared StuPhotoModel
 * objects, which lets the parent adapter read it directly.
 */
package com.pelvatec.patriarch.ui.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.StuPhotoModel;

import java.util.List;

public class AlbumListSonAdapter extends RecyclerView.Adapter<AlbumListSonAdapter.SHolder> {

    private List<StuPhotoModel> photos;
    private int itemSize;
    private boolean selectMode;

    /**
     * Leaves itemSize at 0 and selectMode false; only the three-argument constructor sets them.
     */
    public AlbumListSonAdapter(List<StuPhotoModel> photos) {
        this.photos = photos;
    }


    @Override
    public void onBindViewHolder(@NonNull SHolder holder, int position) {
        StuPhotoModel item = photos.get(position);
        // Images are requested at Quality30 to keep grid thumbnails light.
        ImageLoader.loadImageWithQualityDefault(holder.logoView.getContext(), item.getPhotoUrl(), Quality.Quality30, holder.logoView);
        if (selectMode) {
            //子item显示选择状态
            if (item.isChecked()) {
                holder.checkView.setImageResource(R.drawable.ic_tag_choose_on);
                // The overlay is visible only for checked photos, so an unchecked photo shows no
                // check mark at all.
                holder.chooseLayout.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setImageResource(R.drawable.ic_tag_choose_off);
                holder.chooseLayout.setVisibility(View.GONE);
            }
        } else {
            holder.chooseLayout.setVisibility(View.GONE);
        }
        // The mode is tested when the tap happens, not at bind, so the same listener works after
        // setSelectMode.
        holder.itemView.setOnClickListener(v -> {
            if (selectMode) {
                item.setChecked(!item.isChecked());
                notifyItemChanged(position);
                if (onSelectListener != null) {
                    // The full list is passed, not just the tapped photo, so the listener can
                    // recompute the all-checked state.
                    onSelectListener.onSelect(photos);
                }
            } else {
                if (onClickItemListener != null) {
                    onClickItemListener.onItemClick(v, item);
                }
            }
        });
        // The overlay is GONE unless the photo is checked in select mode, so in practice this tap
        // only unchecks a photo.
        holder.chooseLayout.setOnClickListener(v -> {
            item.setChecked(!item.isChecked());
            notifyItemChanged(position);
            if (onSelectListener != null) {
                onSelectListener.onSelect(photos);
            }
        });
    }

    public AlbumListSonAdapter(int itemSize, boolean selectMode, List<StuPhotoModel> photos) {
        this.photos = photos;
        this.itemSize = itemSize;
        this.selectMode = selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Rebinding every cell is needed because overlay visibility is decided only in
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_album, parent, false));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }


    public OnSelectListener onSelectListener;
    public OnClickItemListener onClickItemListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    class SHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private ImageView checkView;
        private RelativeLayout chooseLayout;

        public SHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.ivlogo);
            checkView = itemView.findViewById(R.id.ivgou);
            chooseLayout = itemView.findViewById(R.id.llchoose);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) logoView.getLayoutParams();
            // Width and height both take itemSize, making each thumbnail square; a later itemSize
            // change does not resize holders already created.
            lp.width = itemSize;lp.height = itemSize;
            logoView.setLayoutParams(lp);
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) chooseLayout.getLayoutParams();
            // Only the overlay's height is set, so its width comes from the layout file.
            lp2.height = itemSize;
            chooseLayout.setLayoutParams(lp2);
        }
    }

    public interface OnSelectListener {
        void onSelect(List<StuPhotoModel> photos);
    }

    public interface OnClickItemListener {
        void onItemClick(View view, StuPhotoModel data);
    }
}
