/*
 * Shows photos grouped into one parent row per day, each row holding a three-column grid driven by
 * its own AlbumListSonAdapter. In select mode, tapping a day flips every photo of that day. Each
 * grid reports child toggles back so the day's check mark shows whether all its photos are
 * checked. Outside select mode, a photo tap flattens every day's photos into one list and opens
 * the gallery at that photo. Selection state lives on the StuPhotoModel objects themselves, so
 * parent and child adapters share it without copying.
 */
package com.pelvatec.patriarch.ui.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.ui.photo.PhotoGalleryActivity;

import java.util.ArrayList;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AHolder> {

    private ArrayList<StuPhotoModel> data;
    /**
     * Pixel edge of one grid cell, written by each holder constructor and handed to every child
     * adapter created in onBindViewHolder.
     */
    private int sonItemSize;
    private static final int SPAN_COUNT = 3;

    /**
     * Read on each bind; changing it takes effect only when rows are rebound, since setSelectMode
     * does not notify.
     */
    private boolean selectMode;

    public AlbumListAdapter(ArrayList<StuPhotoModel> data) {
        this.data = data;
    }


    @Override
    public void onBindViewHolder(@NonNull AHolder holder, int position) {
        StuPhotoModel item = data.get(position);
        holder.dateView.setText(DateTime.formatDay(item.getDay()));
        //选择模式下全选日期，非选择模式下点击无响应
        if (selectMode) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setImageResource(item.isChecked() ? R.drawable.ic_tag_choose_on : R.drawable.ic_tag_choose_off);
            // The day's flag is flipped first, then copied onto every photo, so all photos end up
            // matching the new day state rather than each being toggled on its own.
            holder.allLayout.setOnClickListener(v -> {
                item.setChecked(!item.isChecked());
                if(item.getPics() != null && !item.getPics().isEmpty()) {
                    for (StuPhotoModel pic : item.getPics()) {
                        pic.setChecked(item.isChecked());
                    }
                }
                // position is the one captured at bind time; rebinding redraws the day check mark
                // and gives the row a fresh child adapter showing the new photo states.
                notifyItemChanged(position);
            });
        } else {
            holder.checkView.setVisibility(View.GONE);
            holder.allLayout.setOnClickListener(null);
        }
        // A null photo list becomes an empty list so the child adapter's size and get calls never
        // see null.
        ArrayList<StuPhotoModel> photos = item.getPics() == null ? new ArrayList<>() : item.getPics();
        // A new child adapter per bind picks up the current sonItemSize and selectMode; the old
        // one is simply replaced.
        AlbumListSonAdapter sonAdapter = new AlbumListSonAdapter(sonItemSize, selectMode, photos);
        holder.sonList.setAdapter(sonAdapter);
        //子item选择图片后父item的选择状态也要改变
        sonAdapter.setOnSelectListener(photos1 -> {
            //找不到没选的图片代表全选了
            boolean all = true;
            for (StuPhotoModel model : photos1) {
                if(!model.isChecked()) {
                    all = false;
                    break;
                }
            }
            // Example: photos checked, checked, unchecked gives false; the loop stops at the first
            // unchecked photo. An empty list leaves all true, so the day becomes checked.
            item.setChecked(all);
            notifyItemChanged(position);
        });
        sonAdapter.setOnClickItemListener((view, photo) -> {
            // Photos from every day are concatenated in data order, so the gallery can swipe
            // across days, not just within the tapped day.
            ArrayList<StuPhotoModel> results = new ArrayList<>();
            for (StuPhotoModel stuPhotoModel : data) {
                if (stuPhotoModel.getPics() != null) {
                    results.addAll(stuPhotoModel.getPics());
                }
            }
            // If no photo matches photoId the gallery opens at index 0; with duplicate ids the
            // first match wins.
            int index = 0;
            long photoId = photo.getPhotoId();
            for (int i = 0; i < results.size(); i++) {
                if(results.get(i).getPhotoId() == photoId) {
                    index = i;
                    break;
                }
            }
            PhotoGalleryActivity.startWithInfo(view, index, results);
        });
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @NonNull
    @Override
    public AHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_album_parent, parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * One holder per day row; its constructor also fixes the grid layout and the cell size before
     * any bind runs.
     */
    class AHolder extends RecyclerView.ViewHolder {
        private RecyclerView sonList;
        private TextView dateView;
        private TextView infoView;
        private ImageView checkView;
        private LinearLayout allLayout;

        public AHolder(@NonNull View itemView) {
            super(itemView);
            sonList = itemView.findViewById(R.id.sonlistview);
            dateView = itemView.findViewById(R.id.tvdate);
            infoView = itemView.findViewById(R.id.tv_info);
            checkView = itemView.findViewById(R.id.iv_check);
            allLayout = itemView.findViewById(R.id.ll_all);

            // Nested scrolling is off so the grid scrolls with the outer list rather than on its
            // own.
            sonList.setNestedScrollingEnabled(false);
            sonList.setHasFixedSize(true);
            sonList.setLayoutManager(new GridLayoutManager(sonList.getContext(), SPAN_COUNT));
            // Cell size is the screen width minus 45 dip of margins, split three ways; e.g. width
            // 1080 and a 135 px margin give (1080 - 135) / 3 = 315. The cast requires the list's
            // context to be an Activity.
            sonItemSize = (DisplayUtil.getScreenWidth((Activity) sonList.getContext()) - DisplayUtil.dip2px(sonList.getContext(), 45)) / SPAN_COUNT;
        }
    }
}
