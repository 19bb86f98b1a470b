/*
 * Shows an empty-state or failure panel in place of a ListView. Views are built lazily: showEmpty
 * or showFail records the state, and ensureViewCreated inflates the panel into a FrameLayout
 * container, adds that container to the list's parent and sets it as the list's empty view.
 * showEmptyContent or showFailContent then fills the message, sub-message, image and button from
 * values given through the chainable setters. A repeated call for the current state returns early,
 * so changed setter values only appear after a state change. Button clicks go to a custom listener
 * if one is set, otherwise to the retry listener together with the current state.
 */
package com.smart.android.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

public class EmptyListTipLayout implements View.OnClickListener {

    private AnimationDrawable loadingAnimation;
    private Context context;
    private View.OnClickListener subMessageClickListener;
    private OnRetryClickListener retryListener;
    private View.OnClickListener buttonClickListener;

    private ViewGroup container;
    private View emptyView, loadingView;
    private TextView messageView, subMessageView;
    private ImageView tipImage;
    private Button actionButton;

    private String emptyMessage, failMessage;
    private String failSubMessage ;
    private CharSequence emptySubMessage;
    private String emptyButtonText, failButtonText;

    @DrawableRes
    private int emptyImageRes, failImageRes;

    /**
     * Starts as eNone, so the first showEmpty, showFail or showLoading call always proceeds.
     */
    private Type state = Type.eNone;

    public EmptyListTipLayout(Context context, ListView listView) {

        this.context = context;
        // The list is required; checkListView throws right away when it is null.
        this.listView = listView;
        checkListView();
    }

    private void attachToListView(){
        // The container is added only once, with match-parent width and height (-1, -1). The
        // list's parent must be a ViewGroup because getListParent casts it.
        if (container.getParent() == null) {
            getListParent().addView(container, new ViewGroup.LayoutParams(-1, -1));
        }
        // This only takes the empty-view slot when it is free. ListView then decides from its
        // adapter's content when to show the empty view.
        if (listView.getEmptyView() == null) {
            listView.setEmptyView(container);
        }
    }


    private ListView listView;

    private void checkListView(){
        if (listView==null) {
            throw new RuntimeException("list view 不能为空！");
        }
    }

    private void showEmptyContent() {
        // Each part is hidden when its text is null or empty, so unset messages take no space.
        if (TextUtils.isEmpty(emptyMessage)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(emptyMessage);
        }

        if (TextUtils.isEmpty(emptySubMessage)){
            subMessageView.setVisibility(View.GONE);
        } else {
            subMessageView.setVisibility(View.VISIBLE);
            subMessageView.setText(emptySubMessage);
        }
        // This is set on every call, so a null listener removes one that was set earlier.
        subMessageView.setOnClickListener(subMessageClickListener);

        // Resource ids are positive, so the default 0 means no image.
        if (emptyImageRes > 0) {
            tipImage.setVisibility(View.VISIBLE);
            tipImage.setImageResource(emptyImageRes);
        } else {
            tipImage.setVisibility(View.GONE);
        }

        // With no text the button is hidden and detached. Otherwise a custom buttonClickListener
        // takes priority over this class's onClick, which forwards to the retry listener.
        if (TextUtils.isEmpty(emptyButtonText)) {
            actionButton.setVisibility(View.GONE);
            actionButton.setOnClickListener(null);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(emptyButtonText);
            if (buttonClickListener != null) {
                actionButton.setOnClickListener(buttonClickListener);
            } else {
                actionButton.setOnClickListener(this);
            }
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showFailContent() {
        if (TextUtils.isEmpty(failMessage)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(failMessage);
        }

        if (TextUtils.isEmpty(failSubMessage)){
            subMessageView.setVisibility(View.GONE);
        } else {
            subMessageView.setVisibility(View.VISIBLE);
            subMessageView.setText(failSubMessage);
        }

        if (failImageRes > 0) {
            tipImage.setVisibility(View.VISIBLE);
            tipImage.setImageResource(failImageRes);
        } else {
            tipImage.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(failButtonText)) {
            actionButton.setVisibility(View.GONE);
            actionButton.setOnClickListener(null);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(failButtonText);
            if (buttonClickListener != null) {
                actionButton.setOnClickListener(buttonClickListener);
            } else {
                actionButton.setOnClickListener(this);
            }
        }
        emptyView.setVisibility(View.VISIBLE);
    }


    private ViewGroup getContainer() {
        if (container == null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; attachToListView replaces
            // these params with full-size ones when it adds the container.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-1, -2);
            container = new FrameLayout(context);
            container.setLayoutParams(p);
        }
        return container;
    }

    private ViewGroup getListParent(){
        checkListView();
        return (ViewGroup) listView.getParent();
    }

    private void ensureViewCreated(){
        resetContent();
        if (emptyView == null) {
            // The container is passed as root, so the layout is attached to it and inflate returns
            // the root. emptyView is therefore the container itself, and hiding it hides the whole
            // panel until a show*Content call makes it visible.
            emptyView = LayoutInflater.from(context).inflate(R.layout.widget_view_empty, getContainer());
            actionButton = (Button) emptyView.findViewById(R.id.buttonEmpty);
            messageView = (TextView) emptyView.findViewById(R.id.textViewMessage);
            subMessageView = (TextView) emptyView.findViewById(R.id.tv_sub_title);
            tipImage = (ImageView) emptyView.findViewById(R.id.image_tip);
            emptyView.setVisibility(View.GONE);
        }
        attachToListView();
    }

    /**
     * Stops the animation before dropping it. removeAllViews only runs when a loading view is
     * present, so the inflated panel survives the resetContent call made by ensureViewCreated.
     */
    public void resetContent() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            container.removeAllViews();
            loadingView = null;
        }
    }

    public void showEmpty() {
        // Because of this early return, a second showEmpty call does not re-read changed messages.
        if (state == Type.eEmpty) {
            return;
        }
        state = Type.eEmpty;
        ensureViewCreated();
        showEmptyContent();
    }

    public void showFail() {
        if (state == Type.eFail) {
            return;
        }
        state = Type.eFail;
        ensureViewCreated();
        showFailContent();
    }


    public void showLoading(){
        if (state == Type.eLoading) {
            return;
        }
        // Only the state is recorded. A later showEmpty or showFail then passes its state check
        // and rebuilds the content.
        state = Type.eLoading;
    }

    @Override
    public void onClick(View v) {
        // Only the inflated button is routed here. The state argument lets one listener tell a
        // retry from the empty view apart from a retry after a failure.
        if (v.getId() == R.id.buttonEmpty && retryListener != null) {
            retryListener.onRetryClick(v, state);
        }
    }

    public EmptyListTipLayout setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
        return this;
    }

    public EmptyListTipLayout setEmptyImageRes(int emptyImageRes) {
        this.emptyImageRes = emptyImageRes;
        return this;
    }

    public EmptyListTipLayout setFailImageRes(int failImageRes) {
        this.failImageRes = failImageRes;
        return this;
    }

    public EmptyListTipLayout setEmptySubMessage(CharSequence emptySubMessage) {
        this.emptySubMessage = emptySubMessage;
        return this;
    }

    public EmptyListTipLayout setEmptyButtonText(String emptyButtonText) {
        this.emptyButtonText = emptyButtonText;
        return this;
    }

    public EmptyListTipLayout setFailSubMessage(String failSubMessage) {
        this.failSubMessage = failSubMessage;
        return this;
    }

    public EmptyListTipLayout setFailMessage(String failMessage) {
        this.failMessage = failMessage;
        return this;
    }

    public EmptyListTipLayout setFailButtonText(String failButtonText) {
        this.failButtonText = failButtonText;
        return this;
    }

    public EmptyListTipLayout setMessageTextColor(int textColor) {
        // This only has an effect after the first showEmpty or showFail has inflated the views; an
        // earlier call drops the color.
        if (messageView != null) {
            messageView.setTextColor(textColor);
        }
        return this;
    }

    /**
     * Only showEmptyContent reads this, so it takes effect the next time the empty content is
     * shown.
     */
    public void setSubMessageClickListener(View.OnClickListener listener) {
        subMessageClickListener = listener;
    }

    /**
     * 失败重试监听器
     */
    public interface OnRetryClickListener {
        void onRetryClick(View view, Type type);
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.retryListener = onRetryClickListener;
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    public static enum Type {
        eNone, eEmpty, eFail, eLoading
    }

}
