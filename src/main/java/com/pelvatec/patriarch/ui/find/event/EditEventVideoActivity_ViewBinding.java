/*
 * Wires the activity's layout into its fields and routes taps on the add button, file row, save
 * button and delete icon to onmclick. Construction looks up every view and fails if a required id
 * is missing. unbind reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.pelvatec.patriarch.ui.find.event;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;

public class EditEventVideoActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private EditEventVideoActivity target;

    /**
     * The four clickable views are kept so unbind can remove their listeners.
     */
    private View addButton;

    private View fileLayout;

    private View saveButton;

    private View deleteButton;

    @UiThread
    public EditEventVideoActivity_ViewBinding(EditEventVideoActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditEventVideoActivity_ViewBinding(final EditEventVideoActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing; the text names the field and method for the error
        // message.
        view = Utils.findRequiredView(source, R.id.ib_add, "field 'mAddIv' and method 'onmclick'");
        target.mAddIv = Utils.castView(view, R.id.ib_add, "field 'mAddIv'", ImageButton.class);
        addButton = view;
        // The debouncing listener drops rapid repeat taps before they reach onmclick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onmclick(p0);
            }
        });
        target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.llfile, "field 'mllFile' and method 'onmclick'");
        target.mllFile = Utils.castView(view, R.id.llfile, "field 'mllFile'", RelativeLayout.class);
        fileLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onmclick(p0);
            }
        });
        target.mFileLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_file_logo, "field 'mFileLogoIv'", ImageView.class);
        target.mFileNameText = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mFileNameText'", TextView.class);
        target.mFileIntroText = Utils.findRequiredViewAsType(source, R.id.tv_file_intro, "field 'mFileIntroText'", TextView.class);
        // The save button and delete icon only get click handlers, with no activity field.
        view = Utils.findRequiredView(source, R.id.btnsave, "method 'onmclick'");
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onmclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_file_del, "method 'onmclick'");
        deleteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onmclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditEventVideoActivity target = this.target;
        // A second call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddIv = null;
        target.mEdtContent = null;
        target.mllFile = null;
        target.mFileLogoIv = null;
        target.mFileNameText = null;
        target.mFileIntroText = null;

        // Listeners are detached before the references drop so the views no longer call into the
        // activity.
        addButton.setOnClickListener(null);
        addButton = null;
        fileLayout.setOnClickListener(null);
        fileLayout = null;
        saveButton.setOnClickListener(null);
        saveButton = null;
        deleteButton.setOnClickListener(null);
        deleteButton = null;
    }
}
