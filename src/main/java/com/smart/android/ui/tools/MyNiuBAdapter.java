/*
 * ListView adapter over a list passed in by the caller, which recycles row views through a holder
 * kept in each row's tag. A subclass supplies the row layout and a holder built from the inflated
 * row, and the holder fills the row for each position.
 */
package com.smart.android.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import java.util.List;

public abstract class MyNiuBAdapter<T> extends BaseAdapter {
    private LayoutInflater inflater;
    public Context context;
    /**
     * Kept by reference, not copied. getCount and getItem read it live, so the caller's changes
     * show after notifyDataSetChanged.
     */
    private List<T> items;

    public abstract static class MyViewHolder<T> {
        public MyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public abstract void bindData(int position, T model);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public MyNiuBAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract MyViewHolder<T> createViewHolder(View rootView);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder<T> viewHolder = null;
        // A row is inflated and given a holder only when no recycled view is offered. A recycled
        // view reuses the holder stored in its tag, which is why every row view has to come from
        // this method.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder<T>) convertView.getTag();
        }
        viewHolder.bindData(position, getItem(position));
        return convertView;
    }
}
