/*
 * Lists course schedulings as check boxes and allows at most one to be selected, tracked by
 * scheduling id rather than position. A tap toggles that selection, redraws every row so only the
 * chosen box stays checked, then reports the row position and the new id to the listener.
 */
package com.pelvatec.patriarch.ui.find.lesson;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.CourseSchedule;

import java.util.List;

public class LessonMealAdapter extends RecyclerView.Adapter<LessonMealAdapter.MealHolder> {
    /**
     * Held as given, not copied, so outside changes to the list need a notify call.
     */
    private List<CourseSchedule> meals;
    /**
     * -1 means nothing is selected, which relies on no scheduling having id -1.
     */
    private long selectedId = -1;

    public LessonMealAdapter(List<CourseSchedule> schedulings) {
        this.meals = schedulings;
    }

    @Override
    public void onBindViewHolder(@NonNull MealHolder holder, int position) {
        final CourseSchedule schedule = meals.get(position);
        holder.checkBox.setText(schedule.getName());
        // Set on every bind because holders are recycled and may still show an earlier row's
        // state.
        holder.checkBox.setChecked(selectedId == schedule.getSchedulingId());
        holder.checkBox.setOnClickListener((v) -> {
            // clicking the selected meal again clears the selection
            if (selectedId == schedule.getSchedulingId()) {
                selectedId = -1;
            } else {
                selectedId = schedule.getSchedulingId();
            }

            // Rebinding all rows is what clears the check on the previously selected box.
            notifyDataSetChanged();

            if (itemClickListener != null) {
                // Reports -1 when the tap cleared the selection. The position is the one captured
                // when this row was bound.
                itemClickListener.onItemClick(position, selectedId);
            }
        });
    }

    @NonNull
    @Override
    public MealHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson_meal, parent, false);
        return new MealHolder(view);
    }

    @Override
    public int getItemCount() {
        return meals.size();
    }

    /**
     * Public, so it can be set directly as well as through setOnItemClickListener. Null means taps
     * only change the selection.
     */
    public OnItemClicklistener itemClickListener;


    public interface OnItemClicklistener {
        void onItemClick(int pos, long schedulingId);
    }

    public void setOnItemClickListener(OnItemClicklistener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public static class MealHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public MealHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cbname);
        }
    }
}
