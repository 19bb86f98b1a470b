/*
 * Shows attachment files (FuJianBean) in a RecyclerView, optionally followed by one add tile.
 * getItemCount and getItemViewType together decide the layout: in read-only mode only file rows
 * appear; otherwise an add tile follows the last file unless a positive maxCount has been reached.
 * File rows show an icon chosen from the URL, the formatted size and the name. Tapping a row and,
 * when editable, deleting it go through OnAddListener, and a delete also removes the file from the
 * shared list and refreshes every row.
 */
package com.pelvatec.patriarch.ui.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.RecordBean;

import java.util.List;

import map.android.com.lib.ExplorUtils;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecordBean.FuJianBean> files;
    /**
     * When true, no add tile and no delete icons are shown; the adapter does not refresh itself
     * when this changes.
     */
    private boolean readOnly = false;
    OnAddListener listener;
    /**
     * File count at which the add tile disappears; 0 or less means no limit.
     */
    private int maxCount;

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setOnAddListener(OnAddListener l) {
        this.listener = l;
    }

    public FileAdapter(List<RecordBean.FuJianBean> files) {
        this.files = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        View v;
        // The viewType comes from getItemViewType; any other value leaves holder null.
        if (i == ITEM_TYPE.TYPE_ADD) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tc_item_file_add, viewGroup, false);
            holder = new AddVideoHolder(v);
        } else if (i == ITEM_TYPE.TYPE_FILE) {

            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tc_item_file_nomal, viewGroup, false);
            holder = new NomalVideoHolder(v);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The add tile shows no file data and only needs its click handler.
        if (getItemViewType(position) == ITEM_TYPE.TYPE_ADD) {
            ((AddVideoHolder) viewHolder).itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddClick();
                }
            });
        } else if (getItemViewType(position) == ITEM_TYPE.TYPE_FILE) {
            RecordBean.FuJianBean fuJianBean = files.get(position);
            NomalVideoHolder v = ((NomalVideoHolder) viewHolder);
            // The icon is set only for a positive resource id, so a file type without a known icon
            // keeps the layout's image.
            int sourceId = ExplorUtils.getFileIconRes(fuJianBean.getUrl());
            //图标
            if (sourceId > 0)
                v.logoView.setImageResource(sourceId);
            //文件大小
            v.sizeView.setText(fuJianBean.getFileSizeFormat());
            //文件名称
            v.titleView.setText(fuJianBean.getName());

            if (!isReadOnly()) {
                //删除
                v.deleteView.setVisibility(View.VISIBLE);
                // The bean is stored as the tag and read back in the click, and
                // List.remove(Object) then drops it from the shared list.
                v.deleteView.setTag(fuJianBean);
                v.deleteView.setOnClickListener(v1 -> {
                    RecordBean.FuJianBean fileBean = (RecordBean.FuJianBean) v1.getTag();
                    files.remove(fileBean);
                    // A full refresh is used because the removal shifts every later position and
                    // can bring back the add tile.
                    notifyDataSetChanged();
                    if (listener != null)
                        listener.onDeleteClick(position);
                });
            } else {
                v.deleteView.setVisibility(View.GONE);
            }

            //container
            v.container.setTag(fuJianBean);
            v.container.setOnClickListener(v1 -> {
                RecordBean.FuJianBean fileBean = (RecordBean.FuJianBean) v1.getTag();
                if (listener != null)
                    listener.onFileClick(v1.getContext(), fileBean);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Read-only lists show files only; otherwise an empty list shows only the add tile.
        if (readOnly) return ITEM_TYPE.TYPE_FILE;
        if (files == null || files.isEmpty())
            return ITEM_TYPE.TYPE_ADD;
        //有maxCount
        if (maxCount > 0) {
            //上限
            if (files.size() >= maxCount) {
                return ITEM_TYPE.TYPE_FILE;
            } else {
                // With 3 files and maxCount 5, positions 0 to 2 are files and position 3 is the
                // add tile.
                return position == files.size() ? ITEM_TYPE.TYPE_ADD : ITEM_TYPE.TYPE_FILE;
            }
        } else { //无
            return position == files.size() ? ITEM_TYPE.TYPE_ADD : ITEM_TYPE.TYPE_FILE;
        }
    }

    @Override
    public int getItemCount() {
        if (readOnly) return files.size();

        if (files == null || files.isEmpty())
            return 1;
        if (maxCount > 0) {
            // With maxCount 5, 3 files give 4 items (3 files plus the add tile), while 5 files
            // give 5 items and no add tile.
            return files.size() < maxCount ? files.size() + 1 : maxCount;
        } else {
            return files.size() + 1;
        }

    }

    public class AddVideoHolder extends RecyclerView.ViewHolder {
        public AddVideoHolder(View v) {
            super(v);
        }
    }

    public class NomalVideoHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        ImageView logoView;
        ImageView deleteView;
        TextView titleView;
        TextView sizeView;

        public NomalVideoHolder(View v) {
            super(v);
            container = v.findViewById(R.id.llmain);
            logoView = v.findViewById(R.id.ivlogo);
            deleteView = v.findViewById(R.id.ivdel);
            titleView = v.findViewById(R.id.tvtitle);
            sizeView = v.findViewById(R.id.tvsize);
        }
    }

    /**
     * View-type constants; TYPE_ADD marks the single add tile.
     */
    public @interface ITEM_TYPE {
        int TYPE_FILE = 0;
        int TYPE_ADD = 1;
    }

    /**
     * onDeleteClick receives the position the row was bound at and is called after the file is
     * already removed.
     */
    public interface OnAddListener {
        void onAddClick();

        void onFileClick(Context context, RecordBean.FuJianBean bean);

        void onDeleteClick(int pos);
    }
}
