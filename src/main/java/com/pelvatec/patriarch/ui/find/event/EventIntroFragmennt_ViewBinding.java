/*
 * Binds the required web view into mWebView by id and clears it on unbind. A layout without that
 * id fails during binding, and unbinding twice throws because target is cleared on the first call.
 */
package com.pelvatec.patriarch.ui.find.event;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.ui.web.LollipopFixedWebView;
import com.pelvatec.patriarch.R;

public class EventIntroFragmennt_ViewBinding implements Unbinder {
    private EventIntroFragmennt target;

    @UiThread
    public EventIntroFragmennt_ViewBinding(EventIntroFragmennt target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", LollipopFixedWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventIntroFragmennt target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
