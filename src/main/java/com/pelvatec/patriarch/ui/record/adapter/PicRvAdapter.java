/*
 * Shows album photos in a RecyclerView, sizing each image cell at bind time and then loading its
 * URL. Cells are square with a side from getItemSize, or, when squareItems is true, full-width at
 * a 345:208 width-to-height ratio from getFullWidth and computeItemHeight. Both sizes are computed
 * from the screen width on first use and then cached in fields. Taps go to the optional
 * itemClickListener, and photos is held by reference.
 */
package com.pelvatec.patriarch.ui.record.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.utils.DisplayUtil;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.AlbumPhoto;

import java.util.List;

public class PicRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int spanCount = 3;
    /**
     * Square cell side in pixels; zero or less means getItemSize computes it from the screen on
     * the next bind and stores it here.
     */
    private int itemSize;
    private int cachedFullWidth;
    private List<AlbumPhoto> photos;
    public OnMItemClickListener itemClickListener;
    /**
     * Rebinds every row so the new side takes effect; zero or less makes the next bind recompute
     * it from the screen width.
     */
    public void setItemSize(int size) {
        itemSize = size;
        notifyDataSetChanged();
    }

    private boolean squareItems = false;
    private boolean lowQualityThumbs = false;
    public PicRvAdapter(List<AlbumPhoto> photos) {
        this.photos = photos;

    }
    public PicRvAdapter(List<AlbumPhoto> photos, int spanCount) {
        this.photos = photos;
        // Zero or a negative count keeps the default of 3 columns.
        if (spanCount > 0)
            this.spanCount = spanCount;
    }


    /**
     * Computed on the first call and reused: screen width from DisplayUtil.getScreenWidth minus twice
     * DisplayUtil.dip2px(context, 15). The view's context must be an Activity or the cast throws.
     */
    private int getFullWidth(View itemView) {
        if (cachedFullWidth <= 0)
          cachedFullWidth = DisplayUtil.getScreenWidth((Activity) itemView.getContext()) -
              DisplayUtil.dip2px(itemView.getContext(), 15) * 2;
        return cachedFullWidth;
    }
    /**
     * A positive itemSize fixes the square side, so the screen-based computation is skipped.
     */
    public PicRvAdapter(int itemSize, List<AlbumPhoto> photos) {
        this.photos = photos;
        this.itemSize = itemSize;
    }
    /**
     * Example with spanCount 3: the margin argument is 3*3*2 = 18 dp; if that converts to 54 px on
     * a 1080 px wide screen, each side is (1080 - 54) / 3 = 342 px.
     */
    private int getItemSize(View itemView) {
        if (itemSize <= 0)
            itemSize = (DisplayUtil.getScreenWidth((Activity) itemView.getContext()) - DisplayUtil.dip2px(itemView.getContext(), 3 * spanCount * 2)) / spanCount;
        return itemSize;
    }
    /**
     * @param squareItems 为true时按整行宽度、宽高比345:208显示，false时为1:1宽高 默认false
     * @param lowQualityThumbs 是否为低质缩略图 默认false
     * @param photos 图片数据源
     */
    public PicRvAdapter(boolean squareItems, boolean lowQualityThumbs, List<AlbumPhoto> photos) {
        this.photos = photos;
        this.squareItems = squareItems;
        this.lowQualityThumbs = lowQualityThumbs;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null root, the layout attributes on the item layout's root are not applied, so
        // the cell size comes from what onBindViewHolder sets on photoView.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_record_image, null);
        return new OneHolder(view);
    }
    /**
     * Integer math, multiplying first: a width of 690 gives 690 * 208 / 345 = 416.
     */
    private int computeItemHeight(int width) {
        return width * 208 / 345;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,final int position) {
        OneHolder oneHolder = (OneHolder) holder;
        if (!squareItems) {
            int size = getItemSize(oneHolder.photoView);
            // The cast requires photoView's parent in item_record_image to be a RelativeLayout;
            // reusing the existing params keeps the other rules from the layout file.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) oneHolder.photoView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            oneHolder.photoView.setLayoutParams(layoutParams);
        } else {
            int fullWidth = getFullWidth(oneHolder.photoView);
            int fullHeight = computeItemHeight(fullWidth);
            // New params replace the ones from the layout file, dropping their rules and margins.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(fullWidth, fullHeight);
            oneHolder.photoView.setLayoutParams(layoutParams);
        }
        if (lowQualityThumbs) {
            ImageLoader.loadImageWithQualityDefault(oneHolder.photoView.getContext(), photos.get(position).getUrl(), Quality.Quality50, oneHolder.photoView);
        } else {
            ImageLoader.getRequests(oneHolder.photoView.getContext()).load(photos.get(position).getUrl()).centerCrop().into(oneHolder.photoView);
        }
        // The listener receives the position captured at bind time, not one looked up at click
        // time.
        oneHolder.photoView.setOnClickListener(view -> {
            if (itemClickListener != null) itemClickListener.onItemClick(view,position);
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    private class OneHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        public OneHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.image_photo);
        }
    }


    /**
     * item点击监听
     */
    public interface OnMItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnMItemClickListener listener){
        this.itemClickListener = listener;
    }
}
