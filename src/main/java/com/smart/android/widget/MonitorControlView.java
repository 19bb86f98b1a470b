/*
 * Panel of direction, reset and zoom buttons inflated from a layout, which reports each click to a
 * single listener as a Key value. Both constructors inflate the layout into this FrameLayout
 * before bindControls runs, because findViewById only finds children that already exist. Clicks
 * are ignored while no listener is set.
 */
package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MonitorControlView extends FrameLayout implements View.OnClickListener {

    private OnKeyClickListener keyClickListener;
    public MonitorControlView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.layout_control, this);
        bindControls();
    }

    public MonitorControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_control, this);
        bindControls();
    }
    private void bindControls(){

        // Forces the handle container visible whatever the layout declares.
        findViewById(R.id.rl_handle).setVisibility(VISIBLE);
        findViewById(R.id.tv_scale_decrease).setOnClickListener(this);
        findViewById(R.id.tv_control_top).setOnClickListener(this);
        findViewById(R.id.tv_control_bottom).setOnClickListener(this);

        findViewById(R.id.tv_control_left).setOnClickListener(this);
        findViewById(R.id.tv_control_right).setOnClickListener(this);
        findViewById(R.id.tv_control_reset).setOnClickListener(this);
        findViewById(R.id.btn_scale_increase).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (keyClickListener != null) {
            // Each view id maps to one key. Receivers get tv_scale_decrease as ZoomIn and
            // btn_scale_increase as ZoomOut, so they must follow this mapping rather than the id
            // names.
            if (v.getId() == R.id.tv_scale_decrease) {
                keyClickListener.onKeyClick(v, Key.ZoomIn);
            } else if (v.getId() == R.id.tv_control_top) {
                keyClickListener.onKeyClick(v, Key.Up);
            } else if (v.getId() == R.id.tv_control_bottom) {
                keyClickListener.onKeyClick(v, Key.Down);
            } else if (v.getId() == R.id.tv_control_left) {
                keyClickListener.onKeyClick(v, Key.Left);
            } else if (v.getId() == R.id.tv_control_right) {
                keyClickListener.onKeyClick(v, Key.Right);
            } else if (v.getId() == R.id.tv_control_reset) {
                keyClickListener.onKeyClick(v, Key.Rest);
            } else if (v.getId() == R.id.btn_scale_increase) {
                keyClickListener.onKeyClick(v, Key.ZoomOut);
            }
        }
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        keyClickListener = listener;
    }

    public interface OnKeyClickListener {
        void onKeyClick(View view, MonitorControlView.Key key);
    }

    /**
     * Rest is the key sent by the reset control.
     */
    public enum Key {
        Up, Right, Down, Left, Rest, ZoomIn, ZoomOut
    }
}
