/*
 * A bottom sheet that lists course schedules in a two-column grid and shows the picked schedule's
 * price, label and time. When the next button is pressed, it hands the picked id to an
 * OnoPerateListener. Builder copies the schedules, listener and type into the dialog before it is
 * created. onCreate then builds the adapter over that same list and wires item clicks to the
 * summary views. The type decides how a schedule's time is labelled and shown.
 */
package com.pelvatec.patriarch.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.dialog.BottomSheetDialog;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.CourseSchedule;
import com.pelvatec.patriarch.ui.find.lesson.LessonMealAdapter;
import com.smart.android.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class LessonMealDialog extends BottomSheetDialog {
    private List<CourseSchedule> schedules;
    /**
     * Id of the last clicked item. It stays 0 until a click, and an id at or below 0 means nothing
     * usable is selected.
     */
    private long selectedId;
    private TextView priceView, typeView, dateView;
    private Button nextButton;
    private OnoPerateListener operateListener;
    /**
     * Display mode for the summary: 100 and 102 show the schedule's time text, and any other value
     * shows the formatted start-end range.
     */
    private int type;
    private LessonMealAdapter adapter;

    public LessonMealDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lessson_meal_dialog);
        nextButton = (Button) findViewById(R.id.btnnext);
        dateView = (TextView) findViewById(R.id.tvdate);
        typeView = (TextView) findViewById(R.id.tv_type);
        priceView = (TextView) findViewById(R.id.tv_price);

        findViewById(R.id.ivclose).setOnClickListener(v -> dismiss());
        RecyclerView view = (RecyclerView) findViewById(com.altanix.patriarch.R.id.rvlistview);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(view.getContext(), 2);
        view.setLayoutManager(layoutManager);
        // With no schedules given, the grid is empty. The same list object is kept in the field,
        // so click positions index into it.
        if (schedules == null) {
            schedules = new ArrayList<>();
        }
        adapter = new LessonMealAdapter(schedules);
        view.setAdapter(adapter);
        view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Each cell gets 17dp above it and 20dp to its right, converted to pixels for the
                // current display.
                outRect.top = DisplayUtil.dp2px(parent.getContext(), 17);
                outRect.right = DisplayUtil.dp2px(parent.getContext(), 20);
            }
        });
        adapter.setOnItemClickListener((position, id) -> {
            selectedId = id;
            int price = 0;
            // A non-positive id disables next, clears the summary and shows a price of 0.
            if (id <= 0) {
                nextButton.setEnabled(false);
                showSchedule(null);
            } else {
                // The adapter position indexes the same list that was handed to the adapter in
                // onCreate.
                CourseSchedule schedule = schedules.get(position);
                price = schedule.getPrice();
                nextButton.setEnabled(true);
                showSchedule(schedule);
            }
            priceView.setText(Utility.formatYuanWithSymbol(price));
        });
        nextButton.setOnClickListener(v -> {
            if (operateListener != null) {
                // The listener gets the stored id, and the dialog then closes whether or not a
                // listener is set.
                operateListener.onOperate(selectedId);
            }
            dismiss();
        });
        // A zero price shows until an item is picked.
        priceView.setText(Utility.formatYuanWithSymbol(0));
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    private void showSchedule(CourseSchedule schedule) {
        if (schedule == null) {
            typeView.setText("");
            dateView.setText("");
            return;
        }
        if (type == 100) {
            typeView.setText("上课课时");
            dateView.setText(schedule.getTime());
        } else if (type == 102) {
            typeView.setText("上课时段");
            dateView.setText(schedule.getTime());
        } else {
            typeView.setText("上课时间");
            // The date line is rewritten only when both times are positive; otherwise the previous
            // selection's date stays shown.
            if (schedule.getStartTime() > 0 && schedule.getEndTime() > 0) {
                dateView.setText(DateTime.formatTime(schedule.getStartTime()) + "-" + DateTime.formatTime(schedule.getEndTime()));
            }
        }
    }

    public interface OnoPerateListener {
        void onOperate(long id);
    }

    public static class Builder {
        private Context context;
        private OnoPerateListener listener;
        private List<CourseSchedule> schedules;
        private int type;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setSchedules(List<CourseSchedule> schedules) {
            this.schedules = schedules;
            return this;
        }

        public Builder setOperateListener(OnoPerateListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The dialog's onCreate has not run yet, so it reads these values later, and a null
         * schedules list becomes an empty one there.
         */
        public LessonMealDialog build() {
            LessonMealDialog dialog = new LessonMealDialog(context);
            dialog.schedules = this.schedules;
            dialog.operateListener = this.listener;
            dialog.type = type;
            return dialog;
        }
    }
}
