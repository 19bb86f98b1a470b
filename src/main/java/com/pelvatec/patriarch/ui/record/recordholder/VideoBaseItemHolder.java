/*
 * Adds a media area to the shared card: either a video cover with a play button or a photo list,
 * chosen per record by whether a video URL is present. Each subclass picks the photo layout
 * through getLayoutMode. The constructor reads it once and installs either a paging horizontal
 * list with a page counter or a three-column grid with spacing and a precomputed column width.
 * bind then fills the area with a new PicRvAdapter, and a photo tap opens a gallery built from the
 * record's photo URLs.
 */
package com.pelvatec.patriarch.ui.record.recordholder;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.utils.DisplayUtil;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.net.model.record.AlbumPhoto;
import com.pelvatec.patriarch.net.model.record.RecordBean;
import com.pelvatec.patriarch.ui.photo.PhotoGalleryActivity;
import com.pelvatec.patriarch.ui.record.adapter.PicRvAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class VideoBaseItemHolder extends BaseItemHolder {
    private RelativeLayout videoLayout;
    private ImageView videoBgView;
    private ImageView playView;
    private RecyclerView photosView;
    private TextView indexView;
    /**
     * Called from this constructor before subclass fields are set, so overrides must return a
     * value that needs no subclass state.
     */
    abstract int getLayoutMode();
    /**
     * Filled lazily by getItemWidth; zero or less means not yet computed.
     */
    private int cachedWidth;

    /**
     * Photo layout modes that getLayoutMode returns.
     */
    protected @interface PicShowType {
        //grid布局
        int LAYOUT_GRID = 0;
        //横向滑动
        int LAYOUT_HORIZONTAL = 1;
    }

    public VideoBaseItemHolder(@NonNull View itemView) {
        super(itemView);
        videoLayout = itemView.findViewById(R.id.ll_video);
        videoBgView = itemView.findViewById(R.id.iv_video_bg);
        playView = itemView.findViewById(R.id.iv_play);
        indexView = itemView.findViewById(R.id.tv_index);
        photosView = itemView.findViewById(com.altanix.patriarch.R.id.recyclerview);

        // A fixed size lets RecyclerView skip re-measuring itself when the items change, and
        // nested scrolling is disabled for the inner photo list.
        photosView.setHasFixedSize(true);
        photosView.setNestedScrollingEnabled(false);
        if (getLayoutMode() == PicShowType.LAYOUT_HORIZONTAL) {
            photosView.setLayoutManager(new LinearLayoutManager(photosView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The snap helper settles on one photo per swipe, and the scroll listener keeps the
            // counter in step.
            PagerSnapHelper snap = new PagerSnapHelper();
            snap.attachToRecyclerView(photosView);
            bindPageIndex(photosView, indexView);
        } else {
            photosView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            // The guard keeps the grid spacing from being added twice.
            if (photosView.getItemDecorationCount() == 0) {
                photosView.addItemDecoration(itemDecoration);
            }
            // Column width is the screen width minus 70dp, split three ways: a 1080px screen at
            // density 3 loses 210px, leaving 870 / 3 = 290px per column. The cast requires the
            // view's context to be an Activity. The value stands because columnWidth's field
            // initializer runs before the constructor body.
            columnWidth = (DisplayUtil.getScreenWidth((Activity) photosView.getContext()) - DisplayUtil.dpToPx(photosView.getContext(), 70)) / 3;
        }

    }

    /**
     * Each cell gets a 6dp bottom gap, plus a right gap of the same size unless it ends a row of
     * three. Positions 0 and 1 get one; position 2 does not, since (2 + 1) % 3 is 0.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
            super.getItemOffsets(outRect, itemPosition, parent);
            outRect.bottom = DisplayUtil.dpToPx(parent.getContext(), 6);

            if ((itemPosition + 1) % 3 != 0) {
                outRect.right = outRect.bottom;
            }
        }
    };

    private int columnWidth = 0;
    @Override
    public void bind(RecordBean item, int position) {
        super.bind(item, position);
        // A non-empty video URL wins: the photo list is hidden and only the cover is shown.
        if (TextUtils.isEmpty(item.getVideoUrl())) {
            videoLayout.setVisibility(View.GONE);
            if (getLayoutMode() == PicShowType.LAYOUT_HORIZONTAL) {
                List<AlbumPhoto> list = item.getPhotos();
                if (list == null || list.isEmpty()) {
                    indexView.setVisibility(View.GONE);
                    photosView.setVisibility(View.GONE);
                } else {
                    photosView.setVisibility(View.VISIBLE);
                    indexView.setVisibility(View.VISIBLE);

                    // The counter starts at 1 over the list size, e.g. "1/4", and the scroll
                    // listener updates it afterwards.
                    PicRvAdapter adapter = new PicRvAdapter(true, true, list);
                    photosView.setAdapter(adapter);
                    indexView.setText("1/" + list.size());
                    adapter.setOnItemClickListener((view, position1) -> {
                        openPhotoGallery(view, position1, list);
                    });
                }
            } else {
                // Grid mode passes the columnWidth computed in the constructor to the adapter.
                ArrayList<AlbumPhoto> list = (ArrayList<AlbumPhoto>) item.getPhotos();
                if (list == null || list.isEmpty()) {
                    photosView.setVisibility(View.GONE);
                } else {
                    photosView.setVisibility(View.VISIBLE);

                    PicRvAdapter adapter = new PicRvAdapter(columnWidth, list);
                    photosView.setAdapter(adapter);
                    adapter.setOnItemClickListener((view, position1) -> {
                        openPhotoGallery(view, position1, list);
                    });
                }
            }

        } else {
            videoLayout.setVisibility(View.VISIBLE);
            photosView.setVisibility(View.GONE);
            // Loads the cover image at a reduced quality setting.
            ImageLoader.loadImageWithQualityDefault(videoBgView.getContext(), item.getVideoImage(), Quality.Quality30, videoBgView);
            // Tapping the cover reports onItemLongClick while the play button reports onItemClick,
            // so the listener can tell the two apart.
            videoLayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemLongClick(position);
                }
            });
            playView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Keeps a 345:208 aspect ratio with integer division, e.g. a width of 690 gives a height of
     * 416.
     */
    private int calcItemHeight(int itemWidth) {
        return itemWidth * 208 / 345;
    }

    /**
     * Turns each photo URL into a StuPhotoModel in the same order, so currentIndex still points at
     * the tapped photo in the gallery.
     */
    private void openPhotoGallery(View view, int currentIndex, List<AlbumPhoto> list) {
        ArrayList<StuPhotoModel> temp = new ArrayList<>();
        for (AlbumPhoto info: list) {
            StuPhotoModel model = new StuPhotoModel();
            model.setPhotoUrl(info.getUrl());
            temp.add(model);
        }
        PhotoGalleryActivity.startGallery(view, PhotoGalleryActivity.ShowType.COUNTER, currentIndex, temp);
    }

    /**
     * Attached once in the constructor, so a single listener serves every record this holder later
     * shows.
     */
    private void bindPageIndex(RecyclerView recyclerView, TextView indexView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastPosition = 0;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Updates only when scrolling stops, counting the last visible item as the current
                // page, one-based: index 2 of 5 gives "3/5". The text is left alone when it
                // already matches.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//在空闲状态显示的是第几张图
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {//如果是线性的布局
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                        linearLayoutManager.findFirstVisibleItemPosition();
                        int index = linearLayoutManager.findLastVisibleItemPosition();//根据linearLayoutManager 的到第几项
                        if (TextUtils.equals(indexView.getText(), index + 1 + "/" + recyclerView.getAdapter().getItemCount())) return;
                        lastPosition = index;
                        //显示当前第几张/共几张
                        indexView.setText(lastPosition + 1 + "/" + recyclerView.getAdapter().getItemCount());
                    }
                }
            }
        });
    }

    /**
     * Returns the screen width minus 15dp on each side, computed on first use and then cached; a
     * non-positive cache is recomputed.
     */
    private int getItemWidth(View view) {
        if (cachedWidth <= 0) {
            int totalWidth = DisplayUtil.getScreenWidth((Activity) view.getContext()) - DisplayUtil.dpToPx(view.getContext(), 15) * 2;
            cachedWidth = totalWidth;
        }
        return cachedWidth;
    }
}
