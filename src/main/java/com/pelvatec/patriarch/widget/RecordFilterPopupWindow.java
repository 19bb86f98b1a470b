/*
 * Drops down a filter panel with two tabs, one listing record types in a two-column grid and one
 * showing a calendar, and hands the confirmed choice to an OnSelectFiterListener. The constructor
 * builds the popup and the grid items from typeNames and typeIds. It also wires the grid and
 * calendar callbacks that keep selectedIds and selectedDate current. setSelection pre-loads a
 * previous choice, the clear button calls reset, and the confirm button calls confirm, which
 * reports the values and dismisses. showAt places the panel below or above the anchor, or closes
 * it if already showing; every close plays the slide-out animation before the window is dismissed.
 */
package com.pelvatec.patriarch.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.utils.DisplayUtil;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.FilterBean;
import com.pelvatec.patriarch.widget.calendarview.SimpleCalendarView;

import java.util.ArrayList;
import java.util.List;

public class RecordFilterPopupWindow {
    /**
     * Display labels paired by index with typeIds. buildFilters walks typeNames and reads typeIds
     * at the same index, so typeIds needs at least as many entries.
     */
    public static String[] typeNames = {"蒙氏工作", "运动课程", "生活记录",
            "课堂表现", "图文动态", "晨检记录"};
    public static int[] typeIds = {100, 103, 104, 101, 118, 120};

    private PopupWindow popupWindow;
    private View contentView;
    private LinearLayout contentLayout;
    private TextView typeText;
    private TextView dateText;
    private SimpleCalendarView calendarView;
    private RecyclerView typeList;
    private ImageView typeArrow;
    private ImageView dateArrow;

    private WorkTypeAdapter adapter;
    /**
     * Selected type ids, each stored as its own key and value. After the first grid tap this field
     * holds the adapter's own map, so from then on both refer to the same object.
     */
    private ArrayMap<Long, Long> selectedIds = new ArrayMap<>();
    /**
     * Selected date in milliseconds as delivered by the calendar, and 0 after reset.
     */
    private long selectedDate;

    private Animation inAnim;
    private Animation outAnim;

    public RecordFilterPopupWindow(Context context) {
        inAnim = AnimationUtils.loadAnimation(context, R.anim.tc_y_in);
        outAnim = AnimationUtils.loadAnimation(context, R.anim.tc_y_out);
        contentView = LayoutInflater.from(context).inflate(R.layout.tc_layout_popup_filter, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable is set because outside-touch dismissal of a
        // PopupWindow depends on having one on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.RecordFilter_Pop);
        contentLayout = contentView.findViewById(com.altanix.patriarch.R.id.ll_content);

        typeText = contentView.findViewById(R.id.tv_type);
        dateText = contentView.findViewById(com.altanix.patriarch.R.id.tv_date);

        calendarView = contentView.findViewById(R.id.simple_calendar);
        typeList = contentView.findViewById(R.id.rv_type);
        typeArrow = contentView.findViewById(R.id.iv_arrow_type);
        dateArrow = contentView.findViewById(R.id.iv_arrow_date);

        contentView.findViewById(R.id.ll_type).setOnClickListener(clickListener);
        contentView.findViewById(R.id.ll_date).setOnClickListener(clickListener);
        contentView.findViewById(R.id.btn_clear).setOnClickListener(clickListener);
        contentView.findViewById(com.altanix.patriarch.R.id.btn_next).setOnClickListener(clickListener);
        contentView.findViewById(R.id.bottom_View).setOnClickListener(clickListener);
        contentView.findViewById(R.id.bottom_View).setOnClickListener(clickListener);

        // Two-column grid. The decoration below adds 15dp on the left and top of each cell.
        typeList.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new WorkTypeAdapter(buildFilters());
        typeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                outRect.left = DisplayUtil.dp2px(parent.getContext(), 15);
                outRect.top = outRect.left;
            }
        });
        typeList.setAdapter(adapter);
        // The adapter passes its own map, so this swaps the field's reference instead of copying
        // entries. confirm then reads whatever the adapter last selected.
        adapter.setIdClickListener(ids -> RecordFilterPopupWindow.this.selectedIds = ids);
        // Only stores the millis. Nothing is reported to the listener until confirm.
        calendarView.setSelectDateListener(millis -> selectedDate = millis);
    }

    private OnSelectFiterListener listener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The two tabs exclude each other: showing one panel hides the other and swaps the
            // highlight color and the arrow direction.
            if (v.getId() == R.id.ll_type) {
                typeList.setVisibility(View.VISIBLE);
                calendarView.setVisibility(View.GONE);
                typeText.setTextColor(v.getContext().getResources().getColor(R.color.appColorPrimary));
                dateText.setTextColor(v.getContext().getResources().getColor(R.color.color_99));
                typeArrow.setImageResource(R.drawable.image_arrow_gary_up);
                dateArrow.setImageResource(R.drawable.image_arrow_gary_down);
            } else if (v.getId() == R.id.ll_date) {
                typeList.setVisibility(View.GONE);
                calendarView.setVisibility(View.VISIBLE);
                typeText.setTextColor(v.getContext().getResources().getColor(R.color.color_99));
                dateText.setTextColor(v.getContext().getResources().getColor(R.color.appColorPrimary));
                typeArrow.setImageResource(R.drawable.image_arrow_gary_down);
                dateArrow.setImageResource(R.drawable.image_arrow_gary_up);
            } else if (v.getId() == R.id.btn_clear) {
                reset();
            } else if (v.getId() == com.altanix.patriarch.R.id.btn_next) {
                confirm();
            } else if (v.getId() == R.id.bottom_View) {
                // Closes without reporting a choice to the listener.
                dismiss();
            }
        }
    };

    public void setListener(OnSelectFiterListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the map values as a list together with selectedDate. Because grid taps are single
     * choice, the list holds zero or one id. It is reported even when nothing was chosen, giving
     * an empty list and date 0 after reset.
     */
    private void confirm() {
        ArrayList<Long> ids = new ArrayList<>();
        for (Long key : selectedIds.keySet()) {
            ids.add(selectedIds.get(key));
        }
        if (listener != null) {
            listener.onFilterSelected(ids, selectedDate);
        }
        dismiss();
    }

    /**
     * Checks each given id that matches a grid item and records it in selectedIds. Null entries
     * and ids not among the items are skipped. When the type list is null or empty, existing
     * checks are left as they are, but the date is still applied to the calendar and the field.
     */
    public void setSelection(ArrayList<Long> selectedTypes, long selectedDate) {
        if (selectedTypes != null && !selectedTypes.isEmpty()) {
            for (Long selectedType : selectedTypes) {
                if (selectedType != null && adapter.items != null) {
                    for (FilterBean item : adapter.items) {
                        if (selectedType.longValue() == item.getId()) {
                            item.setChecked(true);
                            selectedIds.put(selectedType, selectedType);
                            break;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        calendarView.setSelectedDate(selectedDate);
        this.selectedDate = selectedDate;
    }

    public interface OnSelectFiterListener {
        void onFilterSelected(ArrayList<Long> ids, long date);
    }

    /**
     * Example: index 0 pairs typeIds[0], which is 100, with typeNames[0].
     */
    private ArrayList<FilterBean> buildFilters() {
        ArrayList<FilterBean> list = new ArrayList<>();
        for (int i = 0; i < typeNames.length; i++) {
            list.add(new FilterBean(typeIds[i], typeNames[i]));
        }
        return list;
    }

    /**
     * Clears the checks, the selected ids and the date, but leaves the popup open and reports
     * nothing. The listener sees the empty state only after confirm.
     */
    private void reset() {
        for (FilterBean item : adapter.items) {
            item.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        selectedIds.clear();
        selectedDate = 0;
        calendarView.clearSelectedDate();
    }

    public void show(View anchor) {
        showAt(anchor, 0, 0);
    }

    /**
     * Calling this while the popup is showing closes it instead, so one button can toggle the
     * panel.
     */
    public void showAt(View anchor, int xOff, int yOff) {
        if (popupWindow != null && contentView != null) {
            if (!popupWindow.isShowing()) {
                int measuredHeight = 0;
                // A measure spec of 0 means unspecified, which gives the content's natural height
                // before it is attached.
                contentView.measure(0, 0);
                int height = contentView.getMeasuredHeight();
                anchor.measure(0, 0);
                int anchorHeight = anchor.getMeasuredHeight();
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);

                // If neither context is an Activity, measuredHeight stays 0, bottomLoc is
                // negative, and the panel always opens above the anchor.
                if (anchor.getContext() instanceof Activity) {
                    measuredHeight = DisplayUtil.getScreenHeight((Activity) anchor.getContext());
                } else if (contentView.getContext() instanceof Activity) {
                    measuredHeight = DisplayUtil.getScreenHeight((Activity) contentView.getContext());
                }
                // show below the anchor if there is room, otherwise above it
                int bottomLoc = measuredHeight - (location[1] + anchorHeight);
                // Example: a screen 2000px high, an anchor at y 300 that is 100 high, and content
                // 800 high give bottomLoc 1600. That exceeds 800, so the panel drops down below
                // the anchor.
                if (bottomLoc > height) {
                    PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOff, yOff, Gravity.END);
                } else {
                    // Shifting up by the popup height plus the anchor height puts the popup's
                    // bottom edge at the anchor's top edge.
                    PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOff, -height - anchorHeight, Gravity.END);
                }
                // The in-animation runs on the inner content layout, in addition to the window
                // animation style set in the constructor.
                contentLayout.startAnimation(inAnim);
            } else {
                dismiss();
            }
        }
    }

    /**
     * The window is dismissed only when the out-animation ends, so the panel stays on screen while
     * it plays. Each call replaces the animation listener set by the previous one.
     */
    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            contentLayout.startAnimation(outAnim);
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popupWindow.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Grid adapter over FilterBean items whose checked flag sets each cell's colors. The enclosing
     * popup reads and changes the items list directly.
     */
    private static class WorkTypeAdapter extends RecyclerView.Adapter<WorkTypeAdapter.FilterHolder> {

        /**
         * Rebuilt on each tap and passed out by reference to idClickListener.
         */
        private ArrayMap<Long, Long> selectedIds = new ArrayMap<>();
        public List<FilterBean> items;
        public OnSelectIdClickListener idClickListener;

        public WorkTypeAdapter(List<FilterBean> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FilterHolder holder = new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
            FilterBean item = items.get(position);
            holder.nameView.setText(item.getName());
            if (item.isChecked()) {
                holder.nameView.setTextColor(holder.nameView.getResources().getColor(R.color.buttonTextColor));
                holder.nameView.setBackgroundResource(R.drawable.drawable_bg_yellow_radius_5);
            } else {
                holder.nameView.setTextColor(holder.nameView.getResources().getColor(R.color.color_33));
                holder.nameView.setBackgroundResource(R.drawable.drawable_bg_white_stroke_e2_radius_5);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // single choice: uncheck the others, toggle this one
                    for (FilterBean bean : items) {
                        if (item.getId() != bean.getId()) {
                            bean.setChecked(false);
                        }
                    }
                    // Example: tapping an unchecked item 103 checks it and records {103=103}.
                    // Tapping it again unchecks it and leaves the map empty.
                    item.setChecked(!item.isChecked());

                    selectedIds.clear();
                    if (item.isChecked()) {
                        selectedIds.put(item.getId(), item.getId());
                    }
                    // A full refresh is needed because the loop above may have unchecked any other
                    // cell.
                    notifyDataSetChanged();

                    if (idClickListener != null) {
                        idClickListener.onIdsSelected(selectedIds);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setIdClickListener(OnSelectIdClickListener idClickListener) {
            this.idClickListener = idClickListener;
        }

        public interface OnSelectIdClickListener {
            void onIdsSelected(ArrayMap<Long, Long> ids);
        }

        class FilterHolder extends RecyclerView.ViewHolder {
            private TextView nameView;

            public FilterHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(com.altanix.patriarch.R.id.tv_name);
            }
        }
    }
}
