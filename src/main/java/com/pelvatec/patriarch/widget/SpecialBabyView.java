/*
 * Draws student avatars in one of two ways: one large avatar with the name beside it, or up to
 * three small avatars overlapping from the right edge. setData chooses the overlapping layout up
 * front through the stacked flag. setStudents rebuilds all child views from the list. createAvatar
 * loads each avatar image into a circle or falls back to a boy or girl drawable.
 */
package com.pelvatec.patriarch.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.utils.DisplayUtil;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.SchoolClassStudent;

import java.util.List;

public class SpecialBabyView extends FrameLayout {

    /**
     * Cap on avatars drawn by addStackedAvatars. Students beyond this count are not shown.
     */
    private static final int MAX_VISIBLE = 3;
    /**
     * When true, even a single student is drawn in the overlapping layout rather than with a name.
     */
    private boolean stacked;

    public SpecialBabyView(Context context) {
        super(context);
        init();
    }

    public SpecialBabyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public void setData(boolean isHorizontal, List<SchoolClassStudent> studentList) {
        this.stacked = isHorizontal;
        setStudents(studentList);
    }

    public SpecialBabyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setStudents(List<SchoolClassStudent> studentList) {
        // A null or empty list returns before removeAllViews, so the previously drawn avatars
        // remain.
        if (studentList != null && !studentList.isEmpty()) {
            removeAllViews();
            if (stacked) {
                addStackedAvatars(studentList);
            } else if (studentList.size() == 1) {
                SchoolClassStudent student = studentList.get(0);
                int width = DisplayUtil.dp2px(getContext(), 45);
                int height = width;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(student.getAvatar())) {
                    ImageLoader.loadCircleImageWithQualityDefault(getContext(), student.getAvatar(), Quality.Quality30, imageView);
                } else {
                    imageView.setImageResource(student.isMan() ? R.drawable.ic_avatar_boy : R.drawable.ic_avatar_girl);
                }
                addView(imageView);

                TextView textView = new TextView(getContext());
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_33));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                textView.setText(student.getName());
                textView.setLeft(DisplayUtil.dp2px(getContext(), 15));
                FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.gravity = Gravity.CENTER_VERTICAL;
                // A start margin of the width plus a third of it leaves a gap one third of the
                // avatar wide after the 45dp avatar, so the name starts about 60dp from the start
                // edge.
                textParams.setMarginStart(width / 3 + width);
                textView.setLayoutParams(textParams);
                addView(textView);
            } else {
                addStackedAvatars(studentList);
            }
        }
    }

    /**
     * Each avatar is right-aligned with an end margin of half the width times its index plus one,
     * so neighbours overlap by half an avatar. Example: with 30dp avatars the margins are 15, 30
     * and 45dp, and each later avatar is drawn on top of the earlier ones.
     */
    private void addStackedAvatars(List<SchoolClassStudent> studentList) {
        int width = DisplayUtil.dp2px(getContext(), 30);
        int height = width;
        for (int i = 0; i < studentList.size() && i < MAX_VISIBLE; i++) {
            SchoolClassStudent student = studentList.get(i);
            ImageView imageView = createAvatar(student, width, height, width / 2 * (i + 1));
            addView(imageView);
        }
    }

    /**
     * marginEnd offsets the avatar from the right edge. An empty avatar address gives the boy or
     * girl drawable chosen by isMan.
     */
    private ImageView createAvatar(SchoolClassStudent student, int width, int height, int marginEnd) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.setMarginEnd(marginEnd);
        layoutParams.gravity = Gravity.RIGHT;
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(student.getAvatar())) {
            ImageLoader.loadCircleImageWithQualityDefault(getContext(), student.getAvatar(), Quality.Quality30, imageView);
        } else {
            imageView.setImageResource(student.isMan() ? R.drawable.ic_avatar_boy : R.drawable.ic_avatar_girl);
        }
        return imageView;
    }
}
