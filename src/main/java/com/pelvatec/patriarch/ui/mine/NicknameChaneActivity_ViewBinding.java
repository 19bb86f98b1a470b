/*
 * Binds NicknameChaneActivity's edtname field to the ClearEditText with id edtname, and clears
 * that field again on unbind. The one-argument constructor searches the activity window's decor
 * view. The two-argument constructor searches any given root view. unbind may run only once,
 * because the second call finds target already null and throws.
 */
package com.pelvatec.patriarch.ui.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.ClearEditText;

public class NicknameChaneActivity_ViewBinding implements Unbinder {
    private NicknameChaneActivity target;

    @UiThread
    public NicknameChaneActivity_ViewBinding(NicknameChaneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NicknameChaneActivity_ViewBinding(NicknameChaneActivity target, View source) {
        this.target = target;

        target.edtname = Utils.findRequiredViewAsType(source, R.id.edtname, "field 'edtname'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NicknameChaneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes a second unbind fail fast instead of nulling
        // fields on a detached activity.
        this.target = null;

        target.edtname = null;
    }
}
