/*
 * Runs a notice ticker cell. attachView inflates the cell into a given container and wires the
 * switcher and the "more" link; loadNotices fetches notices; onNoticesLoaded shows them and starts
 * a repeating main-thread task when there are at least two. The task advances currentIndex and
 * sends a message whose handler sets the switcher text, so the index and list are only touched on
 * the main thread. startScroll and stopScroll only flip the flag the task checks, and release
 * stops the task. attachView must come before loadNotices.
 */
package com.pelvatec.patriarch.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;

import com.smart.android.ui.bean.PageInfo;
import com.smart.android.ui.web.WebActivity;
import com.xz.android.net.ResponseData;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.CommonNetHttpClient;
import com.pelvatec.patriarch.net.model.NoticeeModel;
import com.pelvatec.patriarch.ui.mine.message.MineNoticeListActivity;
import com.pelvatec.patriarch.ui.mine.message.SportMessageDetalisActivity;

import java.util.List;
import java.util.Locale;

public class ENoticeCellHelper implements View.OnClickListener {

    /**
     * Tag checked in handleMessage; it is the only message this handler is sent.
     */
    private static final int MSG_SWITCH_NOTICE = 111;
    private TextSwitcher textSwitcher;
    private Context context;
    private List<NoticeeModel> notices;
    private int currentIndex = 0;
    /**
     * Read by the task on each tick. False keeps the task reposting but freezes the shown notice.
     */
    private boolean autoScrolling = false;
    private ImageView redDot;
    /**
     * The token and rootId are used only in the extra string handed to the web screen for a
     * non-sport notice.
     */
    private String accessToken;
    private long rootId;
    private View rootView;

    public ENoticeCellHelper(String accessToken, long rootId) {
        this.accessToken = accessToken;
        this.rootId = rootId;
    }

    /**
     * Bound to the "more" link only; the switcher has its own listener.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, MineNoticeListActivity.class);
        context.startActivity(intent);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SWITCH_NOTICE) {
                if (textSwitcher != null) {
                    // Shows the title at the index the task has just advanced.
                    textSwitcher.setText(notices.get(currentIndex).getTitle());
                }
            }
        }
    };

    /**
     * Only toggles the flag and posts nothing. It has an effect only once two or more notices
     * are loaded.
     */
    public void startScroll() {
        if (textSwitcher != null && notices != null && notices.size() > 1) {
            autoScrolling = true;
        }
    }

    public void stopScroll() {
        if (textSwitcher != null && notices != null && notices.size() > 1) {
            autoScrolling = false;
        }
    }

    /**
     * Nulls both fields together, so it runs once. Removing the posted scroll task stops the
     * scrolling for good.
     */
    public void release() {
        if (scrollTask != null && handler != null) {
            handler.removeCallbacks(scrollTask);
            scrollTask = null;
            handler = null;
        }
    }

    // Posted on the main looper: advances to the next notice every three seconds while scrolling
    // is on, until release() removes it
    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoScrolling) {
                // The modulo wraps the index; with three notices starting at 0, ticks show 1, 2,
                // then 0 again.
                currentIndex = (currentIndex + 1) % notices.size();
                handler.sendEmptyMessage(MSG_SWITCH_NOTICE);
            }
            // Reposting every time keeps the loop alive while paused, so startScroll can resume it
            // without posting anything.
            handler.postDelayed(this, 3000L);
        }
    };

    /**
     * A failed request or an empty list hides the whole cell. A single notice is shown without
     * animation; of two or more the first is shown and the scrolling starts.
     */
    protected void onNoticesLoaded(ResponseData data, List<NoticeeModel> rows) {
        if (data.isSuccess()) {
            if (rows == null || rows.isEmpty()) {
                rootView.setVisibility(View.GONE);
                return;
            }
            // A new list (the tab's view made again) starts from its first notice.
            notices = rows;
            currentIndex = 0;
            rootView.setVisibility(View.VISIBLE);
            if (notices.size() > 1) {
                // The first title is set directly instead of waiting three seconds for the first
                // tick.
                textSwitcher.setText(notices.get(0).getTitle());
                autoScrolling = true;
                // After release() (an answer that comes late) there is nothing to post on.
                if (handler != null) {
                    // Removing first keeps a single copy posted when a list arrives again;
                    // otherwise two copies would advance the index twice per period.
                    handler.removeCallbacks(scrollTask);
                    handler.postDelayed(scrollTask, 3000L);
                }
            } else {
                // With the animations cleared, later setText calls switch instantly, and nothing
                // in this class sets them again.
                textSwitcher.setInAnimation(null);
                textSwitcher.setOutAnimation(null);
                textSwitcher.setText(notices.get(0).getTitle());
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    public void attachView(Context context, ViewGroup rootView) {
        this.context = context;
        this.rootView = rootView;
        // Inflating with rootView as parent attaches the cell to it and returns rootView, so the
        // lookups below search the whole container.
        View root = LayoutInflater.from(context).inflate(R.layout.notice_item, rootView);
        textSwitcher = root.findViewById(R.id.textSwitcher);
        redDot = root.findViewById(R.id.iv_red);
        root.findViewById(R.id.tvnoticemore).setOnClickListener(this);

        if (textSwitcher == null) {
            return;
        }
        // The factory builds the text views the switcher swaps between: 14sp, a fixed colour,
        // centred vertically.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(ENoticeCellHelper.this.context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(Color.parseColor("#FF8919"));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(layoutParams);
                return textView;
            }
        });
        textSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any load, or after a load that showed nothing, does nothing.
                if (notices == null || notices.isEmpty()) {
                    return;
                }
                NoticeeModel model = notices.get(currentIndex);
                // Sport notices open the native detail by notice id. Others open their web address
                // with the token and root id formatted into the extra string.
                if (model.isSportPush()) {
                    SportMessageDetalisActivity.Companion.start(ENoticeCellHelper.this.context, model.getNoticeId());
                } else {
                    WebActivity.start(ENoticeCellHelper.this.context, model.getH5url(), String.format(Locale.getDefault(), "accesstoken=%s;root=%d", accessToken, rootId));
                }
            }
        });
    }

    /**
     * Without a prior attachView no request is sent. The callback goes to onNoticesLoaded, which
     * needs rootView and textSwitcher to be set.
     */
    public void loadNotices(Context context) {
        if (rootView == null) {
            return;
        }
        PageInfo pageInfo = new PageInfo(1, 2);
        CommonNetHttpClient.getNoticeList(context, true, pageInfo, (data, rows) -> onNoticesLoaded(data, rows));
    }

    /**
     * Does nothing before attachView, or if the layout has no red-dot view.
     */
    public void setRedDotVisible(boolean flag){
        if(redDot != null){
            redDot.setVisibility(flag ? View.VISIBLE :View.GONE);
        }
    }
}
