/*
 * Activity base that binds a toolbar found by fixed view ids, installs it as the support action
 * bar and draws the title in its own TextView. It manages a next action shown either as a text
 * button or as an image button, tracked by nextButtonVisible. It also offers a lazily created
 * loading dialog and colour and text-size helpers. Every setter checks its view for null, so calls
 * made before initToolbar, or on layouts without these ids, do nothing.
 */
package com.smart.android.ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.smart.android.dialog.LoadingDialog;

/**
 * 和toolbar进行绑定，不适用的activity,建议直接继承AppCompatActivity
 */
public class ToolBarActivity extends AppCompatActivity {
    //箭头主题显示
    private Toolbar toolbar;
    private TextView titleView;
    private Button nextButton;
    private ImageButton nextImageButton;
    /**
     * True while the text next button is in use, false after setNextButtonImage switches to the
     * image button.
     */
    private boolean nextButtonVisible = true;

    //等待对话框
    protected LoadingDialog loadingDialog;

    public TextView getTitleView() {
        return titleView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * 构建toolbar对象
     */
    @CallSuper
    protected void initToolbar() {
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        View toolbar = findViewById(R.id.toolbar);
        // A missing view, or one that is not an androidx Toolbar, leaves toolbar null and the
        // action bar untouched.
        if (toolbar instanceof Toolbar) {
            this.toolbar = (Toolbar) toolbar;
        }
        // These casts assume the ids belong to an ImageButton and a Button; a missing view just
        // yields null.
        nextImageButton = (ImageButton) findViewById(R.id.image_toolbar_next);
        nextButton = (Button) findViewById(R.id.btn_toolbar_next);
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                // The up arrow appears only when a listener is set; the default listener is
                // non-null, so it shows unless a subclass cleared the field first.
                actionBar.setDisplayHomeAsUpEnabled(navigationClickListener != null);
                this.toolbar.setNavigationOnClickListener(navigationClickListener);
            }
        }
    }

    public void initData() {

    }

    public void initViews() {
        initToolbar();
        // Binding happens after the toolbar lookup, so both sets of views are available to
        // initData.
        ButterKnife.bind(this);
    }

    /**
     * Defaults to onBackPressed; a subclass can replace it before initToolbar, or later through
     * setNavigationClickListener.
     */
    protected View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * The same listener goes to both next views, whichever one is visible.
     */
    public void setNextClickListener(final View.OnClickListener l) {
        if (nextImageButton != null) {
            nextImageButton.setOnClickListener(l);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(l);
        }
    }

    public void setNavigationClickListener(final View.OnClickListener l) {
        // Stored even when there is no toolbar yet, so a later initToolbar installs it.
        navigationClickListener = l;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(l);
        }
    }

    protected void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleSize(int textSize) {
        if (titleView != null) {
            // The value is converted from sp to pixels: 16 at scaledDensity 2.0 gives 32 px, set
            // in pixel units so it is not scaled twice.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(textSize));
        }
    }

    public void setTitleColor(@ColorRes int colorResId) {
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(this, colorResId));
        }
    }

    public void setNextVisible(boolean isVisible) {
        // Only changes the mode flag; no view changes until setNextButtonVisible or the text and
        // image setters run.
        this.nextButtonVisible = isVisible;
    }

    public void setHomeAsUpEnabled(boolean homeAsUpEnabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        }
    }

    public void setNextButtonEnabled(boolean enabled) {
        if (nextImageButton != null) {
            nextImageButton.setEnabled(enabled);
        }

        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
    }

    public void setNextButtonVisible(boolean enabled) {
        if (nextImageButton != null) {
            // The image button shows only when enabled and in image mode, while the text button
            // follows enabled alone. So after setNextButtonImage, calling
            // setNextButtonVisible(true) shows both views.
            nextImageButton.setVisibility((enabled && !nextButtonVisible) ? View.VISIBLE : View.GONE);
        }

        if (nextButton != null) {
            nextButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNextButtonText(String text) {
        if (nextButton != null) {
            // Switches to text mode: the flag is set, the text button is shown and the image
            // button is hidden.
            nextButtonVisible = true;
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setText(text);
        }
        if (nextImageButton != null) {
            nextImageButton.setVisibility(View.GONE);
        }
    }

    public void setNextButtonText(@StringRes int textRes) {
        setNextButtonText(getString(textRes));
    }

    public void setNextButtonImage(@DrawableRes int imageResId) {
        if (nextImageButton != null) {
            nextImageButton.setVisibility(View.VISIBLE);
            nextImageButton.setImageResource(imageResId);
        }
        if (nextButton != null) {
            // The mode flag changes only when the text button exists.
            nextButtonVisible = false;
            nextButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void setTitle(@StringRes int titleRes) {
        // The title goes to the custom title view, because initToolbar turns off the action bar's
        // own title.
        setTitleText(getString(titleRes));
    }


    public void setNextButtonTextColor(@ColorRes int colorResId) {
        if (nextButton != null) {
            nextButton.setTextColor(getColor2(colorResId));
        }
    }

    protected void showLoading() {
        showLoadingDialog(null);
    }

    protected void showLoadingDialog(String message) {
        // Nothing is shown while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // Created once and then reused for every later call.
            loadingDialog = LoadingDialog.fromContext(this);
        }
        // The message is replaced even when the dialog is already showing, so repeated calls
        // update the text without showing it twice. showLoading passes null.
        loadingDialog.setMessage(message);
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * 关闭等待对话框
     */
    public void dismissLoading() {
        // Dismissal is skipped while finishing, as it is when the dialog was never created or is
        // already hidden.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            return;
        }
        if (!loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.dismiss();
    }

    @ColorInt
    public int getColor2(@ColorRes int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    @ColorInt
    public int parseColor(@NonNull String color) {
        // Accepts strings such as #FF0000; Color.parseColor throws IllegalArgumentException for
        // formats it does not know.
        return Color.parseColor(color);
    }

    /**
     * 切换toolbar背景颜色
     */
    public void setToolbarBackgroundColor(@ColorInt int color) {
        if (toolbar == null) {
            return;
        }
        toolbar.setBackgroundColor(color);
    }

    public void setNavigationIcon(@DrawableRes int iconRes) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(iconRes);
        }
    }

    public int spToPx(int sp) {
        // The cast truncates: 15 sp at scaledDensity 2.625 is 39.375, which becomes 39 px.
        return (int) (sp * getScaledDensity());
    }

    public float getScaledDensity() {
        return getResources().getDisplayMetrics().scaledDensity;
    }
}
