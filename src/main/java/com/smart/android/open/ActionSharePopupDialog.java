/*
 * A share sheet built on a Dialog that sits at the bottom of the screen and spans its full width.
 * The constructors inflate the layout and route its six buttons to onClick. onClick maps the
 * tapped view to a position code, sets the platform on the Resource, hands it to
 * SinglePlatformShare.share, notifies the optional listener and then dismisses. A tap outside the
 * buttons, or on the close button, reports a cancel to the Resource's own listener through
 * notifyCancel. The Resource is held by reference and changed on each tap, so the caller's object
 * keeps the last chosen platform.
 */
package com.smart.android.open;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ActionSharePopupDialog extends Dialog implements View.OnClickListener {

    /**
     * 回调接口
     */
    public interface OnQuickOptionClick {
        /**
         * position is the code set in onClick: 0 to 4 for the options, or -1 for the close button.
         */
        void onOptionClick(View optionItem, int position);
    }

    /**
     * 快捷操作的选项选中
     * position 参照值如下
     * 0: 复制链接
     * 1: 分享至QQ好友
     * 2: 分享至微博
     * 3: 分享至朋友圈
     * 4: 分享至微信好友
     */
    private OnQuickOptionClick optionClickListener;

    /**
     * Assigned by the public constructors after this(...) returns, and read only when a button is
     * tapped, so it is set by the time onClick runs.
     */
    private Context context;

    private SinglePlatformShare.Resource resource;

    private String shareUrl;

    private ActionSharePopupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {

        // Stays -1 for the close button, which cancels instead of sharing, and the listener still
        // receives that -1.
        int position = -1;
        if (v.getId() == R.id.llcopyurl) {
            // Copy link only reports position 0 and nothing is copied here, so the listener has to
            // act on it.
            position = 0;

        } else if (v.getId() == R.id.btnclose) {
            notifyCancel();

        } else if (v.getId() == R.id.llqq) {
            position = 1;
            // Writes into the caller's Resource before sharing, so its platform always reflects
            // the last tap.
            resource.setPlatform(ShareMedia.QQ);
            SinglePlatformShare.share(context, resource);

        } else if (v.getId() == R.id.llweibo) {
            position = 2;
            resource.setPlatform(ShareMedia.SINA);
            SinglePlatformShare.share(context, resource);

        } else if (v.getId() == R.id.llcircle) {
            position = 3;
            resource.setPlatform(ShareMedia.WEIXIN_CIRCLE);
            SinglePlatformShare.share(context, resource);

        } else if (v.getId() == R.id.llweixin) {
            position = 4;
            resource.setPlatform(ShareMedia.WEIXIN);
            SinglePlatformShare.share(context, resource);
        }

        if (optionClickListener != null) {
            optionClickListener.onOptionClick(v, position);
        }
        // Dismisses after every button tap, including close, once the listener has run.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on first show: it anchors the window to the bottom and stretches its width to the
        // display width.
        getWindow().setGravity(Gravity.BOTTOM);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);
    }

    @SuppressLint("InflateParams")
    private ActionSharePopupDialog(Context context, int themeResId) {

        super(context, themeResId);

        View view = createContentView("");
        super.setContentView(view);
    }

    @SuppressLint("InflateParams")
    private ActionSharePopupDialog(Context context, int themeResId, String... content) {

        super(context, themeResId);

        View view = createContentView(content);
        super.setContentView(view);
    }

    private View createContentView(String... content) {

        View view = getLayoutInflater().inflate(R.layout.dialog_share_view, null);

        // Must come before super.setContentView in the constructor, because requesting a window
        // feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 点击空白地方操作
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses first, then reports the cancel with whatever platform the Resource
                // holds at that moment, which is 0 if no share was ever tapped.
                dismiss();
                notifyCancel();
                return true;
            }
        });

        // 弹出窗的关闭按钮
        view.findViewById(R.id.btnclose).setOnClickListener(this);
        // 复制链接
        view.findViewById(R.id.llcopyurl).setOnClickListener(this);
        // 分享至QQ好友
        view.findViewById(R.id.llqq).setOnClickListener(this);
        // 分享至微博
        view.findViewById(R.id.llweibo).setOnClickListener(this);
        // 分享至微信好友
        view.findViewById(R.id.llweixin).setOnClickListener(this);
        // 分享至朋友圈
        view.findViewById(R.id.llcircle).setOnClickListener(this);

        return view;
    }

    public ActionSharePopupDialog(Context context, SinglePlatformShare.Resource resource) {
        // The delegated constructor inflates and wires the view before context and resource are
        // assigned; this works because both are read only on a tap.
        this(context, R.style.quick_option_dialog);
        this.context = context;
        this.resource = resource;
    }

    @Deprecated
    public ActionSharePopupDialog(Context context, String shareUrl) {
        this(context, R.style.quick_option_dialog);
        this.context = context;
        this.shareUrl = shareUrl;
    }

    public void setOptionClickListener(OnQuickOptionClick optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    /**
     * Does nothing when there is no Resource or the Resource has no listener.
     */
    private void notifyCancel() {
        if (resource != null) {
            MShareListener mShareListener = resource.getListener();
            if (mShareListener != null) {
                mShareListener.onCancel(resource.getPlatform());
            }
        }
    }
}
