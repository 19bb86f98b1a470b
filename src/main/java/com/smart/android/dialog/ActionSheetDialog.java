/*
 * Shows a bottom-anchored, full-width sheet that lists string actions above a cancel button.
 * Builder collects the settings and build() copies them into the dialog's fields. onCreate
 * inflates the layout, looks up the views and pins the window to the bottom. onStart then applies
 * the title, cancel text, colours and spacing, installs ItemActionAdapter and wires both
 * listeners, and may cap the list height once the list has been laid out. Every setting is read in
 * onStart, so it must be in place before show(). The adapter picks each row's background from its
 * position, whether a title is shown and the spacing mode.
 */
package com.smart.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.smart.android.utils.DisplayUtil;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public class ActionSheetDialog extends BaseDialog {
    /**
     * Null or empty falls back to R.string.cancel in onStart.
     */
    private String cancelText;
    /**
     * Integer.MIN_VALUE marks "no cap"; any other value limits the visible rows in onStart.
     */
    private int maxItems = Integer.MIN_VALUE;
    private String title;
    /**
     * Applied only when greater than 0, so 0 keeps the layout's own button colour.
     */
    @ColorRes
    private int cancelTextColorRes;
    private String[] items;
    @ColorRes
    private int itemTextColorRes;
    /**
     * A colour int, not a resource id; 0 counts as unset and leaves the layout colour.
     */
    private int titleColor;
    /**
     * True gives a 10dp transparent gap above the cancel button; false gives a 1dp coloured line.
     */
    private boolean spacingEnabled = true;
    /**
     * Receives -1 as the which argument; when null, the cancel button just dismisses.
     */
    private OnClickListener cancelListener;
    /**
     * Receives the tapped row's position as the which argument.
     */
    private OnClickListener itemListener;
    private TextView titleView;
    private View dividerLine;
    private ListView listView;
    private Button bottomButton;
    private View divisionView;

    /**
     * Package-private, so callers get instances through Builder; uses the bottom-sheet theme.
     */
    ActionSheetDialog(Context context) {
        this(context, R.style.CD_Dialog_BottomSheet);
    }

    ActionSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 测量第一个item的高度，没有adapter时返回-1
     */
    private static int measureItemHeight(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return -1;
        }
        View title = adapter.getView(0, null, list);
        title.measure(0, 0);
        return title.getMeasuredHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cd_layout_dialog_action_sheet);
        titleView = findViewById(R.id.tv_title);
        dividerLine = findViewById(R.id.line);
        listView = findViewById(R.id.listView);
        bottomButton = findViewById(R.id.btn_bottom);
        divisionView = findViewById(R.id.view_division);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onStart() {
        super.onStart();
        // With no title, both the title and its divider are hidden, and the adapter is told so
        // that row 0 takes the top-cell background.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }
        bottomButton.setText(TextUtils.isEmpty(cancelText) ? getContext().getString(R.string.cancel) : cancelText);
        if (cancelTextColorRes > 0) {
            bottomButton.setTextColor(ContextCompat.getColor(getContext(), cancelTextColorRes));
        }
        // The cast requires divisionView's parent to be a LinearLayout.
        LinearLayout.LayoutParams divisionViewLayoutParams = (LinearLayout.LayoutParams) divisionView.getLayoutParams();
        // With spacing, the cancel button stands alone as a single cell below a 10dp transparent
        // gap. Without it, a 1dp line joins the button to the list as its bottom cell.
        if (spacingEnabled) {
            divisionViewLayoutParams.height = DisplayUtil.dip2px(getContext(), 10);
            divisionView.setBackgroundColor(Color.TRANSPARENT);
            bottomButton.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_single_cell);
        } else {
            divisionViewLayoutParams.height = DisplayUtil.dip2px(getContext(), 1);
            divisionView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cd_my_dialog_line));
            bottomButton.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_bottom_cell);
        }
        divisionView.setLayoutParams(divisionViewLayoutParams);
        // Null items leave the list without an adapter. An empty array throws
        // IllegalStateException here, when the dialog is shown.
        if (items != null) {
            if (items.length == 0) {
                throw new IllegalStateException("至少需要一个操作项目");
            }
            // Arrays.asList is backed by the builder's array, so the adapter reads that same
            // array.
            ItemActionAdapter adapter = new ItemActionAdapter(getContext(), Arrays.asList(this.items));
            adapter.setHasTitle(!TextUtils.isEmpty(title));
            adapter.spacingEnabled = spacingEnabled;
            if (itemTextColorRes > 0) {
                adapter.setTextColor(ContextCompat.getColor(getContext(), itemTextColorRes));
            }
            listView.setAdapter(adapter);
            if (itemListener != null) {
                listView.setOnItemClickListener((parent, view, position, id) -> itemListener.onClick(ActionSheetDialog.this, position));
            }
        }
        // When a cancel listener is set, the dialog is not dismissed automatically; the listener
        // must do that itself.
        bottomButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                //noinspection MagicConstant
                cancelListener.onClick(ActionSheetDialog.this, -1);
            } else {
                ActionSheetDialog.this.dismiss();
            }
        });
        // post defers the sizing until the list has its adapter and has been attached. Height is
        // row height × min(maxItems, items.length) + 5px. For example, 48px rows, maxItems 3 and 5
        // items give 149px; with 2 items the result is 101px.
        if (maxItems != Integer.MIN_VALUE) {
            listView.post(() -> {
                int height = measureItemHeight(listView) * Math.min(maxItems, items.length);
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.height = height + 5;
                listView.setLayoutParams(layoutParams);
            });
        }
    }

    /**
     * Defaults are spacing on and no row cap. cancelable and canceledOnTouchOutside start false,
     * so a built dialog ignores back presses and outside taps unless they are set.
     */
    public static class Builder {
        private Context context;
        private String title;
        private int maxItems = Integer.MIN_VALUE;
        private String cancelText;
        @ColorRes
        private int cancelTextColorRes;
        @ColorInt
        private int titleColor;
        private DialogInterface.OnClickListener cancelListener;
        private DialogInterface.OnClickListener itemListener;
        private String[] items;
        @ColorRes
        private int itemTextColorRes;
        private boolean spacingEnabled = true;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Replaces anything set through setItems; whichever call comes last wins.
         */
        public Builder setItemsFromRes(@ArrayRes int itemArrayRes) {
            this.items = context.getResources().getStringArray(itemArrayRes);
            return this;
        }

        public Builder setMaxItems(int maxItems) {
            this.maxItems = maxItems;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setCancelTextColorRes(@ColorRes int cancelTextColorRes) {
            this.cancelTextColorRes = cancelTextColorRes;
            return this;
        }

        public Builder setItemTextColorRes(@ColorRes int itemTextColorRes) {
            this.itemTextColorRes = itemTextColorRes;
            return this;
        }

        public Builder setCancelListener(OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setItemListener(OnClickListener itemListener) {
            this.itemListener = itemListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Copies each value into the new dialog. Later builder changes do not reach it, except
         * through the items array, which is shared by reference.
         */
        public ActionSheetDialog build() {
            ActionSheetDialog sheetDialog = new ActionSheetDialog(context);
            sheetDialog.title = this.title;
            sheetDialog.cancelText = this.cancelText;
            sheetDialog.cancelTextColorRes = this.cancelTextColorRes;
            sheetDialog.items = this.items;
            sheetDialog.itemTextColorRes = this.itemTextColorRes;
            sheetDialog.titleColor = this.titleColor;
            sheetDialog.cancelListener = this.cancelListener;
            sheetDialog.itemListener = this.itemListener;
            sheetDialog.spacingEnabled = spacingEnabled;
            sheetDialog.maxItems = this.maxItems;
            sheetDialog.setCancelable(cancelable);
            sheetDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return sheetDialog;
        }

        /**
         * Switches onStart and the adapter to the joined-cell look with the 1dp line.
         */
        public Builder withoutSpacing() {
            this.spacingEnabled = false;
            return this;
        }
    }

    /**
     * Stored as the row view's tag so that recycled rows skip findViewById.
     */
    private static class Holder {
        TextView textView;
    }

    private static class ItemActionAdapter extends BaseAdapter {
        @ColorInt
        private int textColor;
        private List<String> items;
        private Context context;
        private boolean hasTitle;
        private boolean spacingEnabled;

        ItemActionAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.cd_layout_item_dialog_action, parent, false);
                holder = new Holder();
                holder.textView = convertView.findViewById(R.id.tv_action);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (items.size() > 1) {
                if (position == 0 && !hasTitle) {
                    holder.textView.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_top_cell);
                } else if (position == items.size() - 1) {
                    if (spacingEnabled) {
                        holder.textView.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_bottom_cell);
                    } else {
                        holder.textView.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_middle_cell);
                    }
                } else {
                    holder.textView.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_middle_cell);
                }
            } else {
                // With a single row, the background depends only on the title and the spacing
                // mode.
                if (hasTitle) {
                    if (spacingEnabled) {
                        holder.textView.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_bottom_cell);
                    } else {
                        holder.textView.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_middle_cell);
                    }
                } else {
                    if (spacingEnabled) {
                        holder.textView.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_single_cell);
                    } else {
                        holder.textView.setBackgroundResource(R.drawable.cd_selector_bottom_sheet_top_cell);
                    }
                }
            }
            holder.textView.setText(items.get(position));
            // 0 leaves the inflated layout's colour in place.
            if (textColor != 0) {
                holder.textView.setTextColor(textColor);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        void setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
        }

        void setTextColor(@ColorInt int textColor) {
            this.textColor = textColor;
        }
    }
}
