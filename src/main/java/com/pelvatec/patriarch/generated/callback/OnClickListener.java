/*
 * Adapts Android view clicks to one shared Listener, passing the clickId fixed at construction so
 * a single listener can tell click sources apart.
 */
package com.pelvatec.patriarch.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int clickId;

    public OnClickListener(Listener listener, int clickId) {
        this.listener = listener;
        this.clickId = clickId;
    }

    @Override
    public void onClick(android.view.View view) {
        listener._internalCallbackOnClick(clickId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View view);
    }
}
