package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the zhy FlowLayout library's TagAdapter (see FlowLayout): supplies one view per item;
 * notifyDataChanged() has the FlowLayout it is set on build its views again.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private FlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) {
            layout.fill();
        }
    }

    void attach(FlowLayout layout) {
        this.layout = layout;
    }
}
