/*
 * Fragment base that drives an optional title bar inside its own layout. initViews looks up the
 * bar, the title text and the previous, image-next and text-next buttons by id. Every later setter
 * null-checks them, so a layout lacking any of these views ignores the matching calls. The two
 * next buttons are kept apart through the nextTextShown flag, which setNextIcon clears and
 * setNextText sets. Calls that reach the host activity act only when it is a live ToolBarActivity.
 */
package com.smart.android.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.smart.android.utils.DisplayUtil;

public abstract class ToolbarFragment extends Fragment {

    /**
     * Stays null unless the view with id toolbar is a RelativeLayout, which is why getToolbar is
     * nullable.
     */
    private RelativeLayout toolbar;

    private TextView titleView;

    private ImageButton previousButton, nextButton;

    private Button nextTextButton;

    /**
     * True means the text button is the active next control. It starts true, so setNextVisible
     * keeps the image button hidden until setNextIcon or setNextTextShown(false) is called.
     */
    private boolean nextTextShown = true;

    /**
     * Returns without effect when getActivity() gives null, the activity is finishing, or it is not a
     * ToolBarActivity. Otherwise it dismisses that activity's loading indicator.
     */
    public void refreshActivityToolbar() {
        Activity activity = getActivity();
        if (activity == null)
            return;
        if (activity.isFinishing())
            return;
        if (!(activity instanceof ToolBarActivity))
            return;
        ToolBarActivity toolBarActivity = (ToolBarActivity)activity;
        toolBarActivity.dismissLoading();
    }


    @Nullable
    public RelativeLayout getToolbar() {
        return toolbar;
    }

    public ImageButton getNextButton() {
        return nextButton;
    }

    public Button getNextTextButton() {
        return nextTextButton;
    }

    @Nullable
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Hands null to setActivityTitle, which only reaches a live ToolBarActivity and then calls its
     * showLoadingDialog with that null.
     */
    protected void clearTitle() {
        setActivityTitle((String) null);
    }

    public void setPreviousClickListener(View.OnClickListener listener) {
        if (previousButton != null) {
            previousButton.setOnClickListener(listener);
        }
    }

    /**
     * Both next buttons share one listener, so whichever of them is visible triggers the same
     * action.
     */
    public void setNextClickListener(View.OnClickListener listener) {
        if (nextButton != null) {
            nextButton.setOnClickListener(listener);
        }
        if (nextTextButton != null) {
            nextTextButton.setOnClickListener(listener);
        }
    }

    @ColorInt
    public int parseColor(@NonNull String colorString) {
        return Color.parseColor(colorString);
    }

    /**
     * Must run before any setter. Subclasses that override it have to call super, otherwise the
     * fields stay null and every setter does nothing. findViewById returns null for any id absent
     * from the layout.
     */
    @CallSuper
    protected void initViews(View view) {
        View tempView = view.findViewById(R.id.toolbar);
        if (tempView instanceof RelativeLayout) {
            this.toolbar = (RelativeLayout) tempView;
            this.toolbar.setVisibility(View.VISIBLE);
        }
        this.titleView = view.findViewById(R.id.tv_toolbar_title);
        this.previousButton = view.findViewById(R.id.image_toolbar_previous);
        this.nextButton = view.findViewById(R.id.image_toolbar_next);
        this.nextTextButton = view.findViewById(R.id.btn_toolbar_next);
    }

    protected void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @ColorInt
    public int getColor(@ColorRes int color) {
        return ContextCompat.getColor(getActivity(), color);
    }

    /**
     * A resource id of 0 hides the button; any other id shows the button with that drawable.
     */
    public void setPreviousIcon(@DrawableRes int drawable) {
        if (previousButton != null) {
            previousButton.setVisibility(drawable == 0 ? View.GONE : View.VISIBLE);
            previousButton.setImageResource(drawable);
        }
    }

    public void setNextTextColor(@ColorRes int textColor) {
        if (nextTextButton != null) {
            nextTextButton.setTextColor(getColor(textColor));
        }
    }

    /**
     * Switches the next control to the image: it shows the image button, hides the text button and
     * clears nextTextShown, so later setNextVisible(true) calls keep the image visible.
     */
    public void setNextIcon(@DrawableRes int drawable) {
        if (nextButton != null) {
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setImageResource(drawable);
        }
        nextTextShown = false;
        if (nextTextButton != null) {
            nextTextButton.setVisibility(View.GONE);
        }
    }

    public void setTitleRes(@StringRes int title) {
        setTitle(getString(title));
    }

    public void setTitleColor(@ColorRes int color) {
        if (titleView != null)
            titleView.setTextColor(ContextCompat.getColor(getActivity(), color));
    }

    /**
     * The size goes through DisplayUtil.px2sp before setTextSize, which reads its argument as sp.
     */
    public void setTitleSize(int size) {
        if (titleView != null)
            titleView.setTextSize(DisplayUtil.px2sp(getActivity(), size));
    }

    public void setPreviousVisible(boolean visible) {
        if (previousButton != null)
            previousButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNextEnabled(boolean enabled) {
        if (nextButton != null)
            nextButton.setEnabled(enabled);
        if (nextTextButton != null)
            nextTextButton.setEnabled(enabled);
    }

    /**
     * The image button appears only when visible is true and nextTextShown is false. After
     * setNextIcon, setNextVisible(true) shows it; after setNextText, it stays gone.
     */
    public void setNextVisible(boolean visible) {
        if (nextButton != null)
            nextButton.setVisibility(visible && !nextTextShown ? View.VISIBLE : View.GONE);
        if (nextTextButton != null)
            nextTextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置nextTextShown的值;
     *
     * @param nextTextShown true 为文字按钮
     */
    public void setNextTextShown(boolean nextTextShown) {
        this.nextTextShown = nextTextShown;
    }

    /**
     * Returns silently for a null, finishing or non-ToolBarActivity host; otherwise it passes
     * title to showLoadingDialog.
     */
    protected void setActivityTitle(String title) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        if (activity.isFinishing())
            return;
        if (!(activity instanceof ToolBarActivity))
            return;
        ToolBarActivity toolBarActivity = (ToolBarActivity)activity;
        toolBarActivity.showLoadingDialog(title);
    }

    /**
     * Mirrors setNextIcon. It sets nextTextShown only when the text button exists, but hides the
     * image button either way.
     */
    public void setNextText(String text) {
        if (nextTextButton != null) {
            nextTextShown = true;
            nextTextButton.setVisibility(View.VISIBLE);
            nextTextButton.setText(text);
        }
        if (nextButton != null) {
            nextButton.setVisibility(View.GONE);
        }
    }
}
