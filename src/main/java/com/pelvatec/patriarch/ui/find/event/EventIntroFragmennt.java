/*
 * Intro page that renders the event's HTML description in a WebView. The activity calls loadIntro
 * once the event arrives. The view is set up with a wide viewport and overview mode so content
 * scales to the screen width. It is emptied, detached and destroyed in onDestroy.
 */
package com.pelvatec.patriarch.ui.find.event;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.web.LollipopFixedWebView;
import com.pelvatec.patriarch.R;
import com.smart.android.utils.Utility;

public class EventIntroFragmennt extends BaseFragment {
    @BindView(R.id.webView)
    LollipopFixedWebView mWebView;

    public static EventIntroFragmennt newInstance() {
        return new EventIntroFragmennt();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_intro;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.clearHistory();
            // Loading a blank page replaces any running content before the view is detached and
            // destroyed.
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }

    }

    public void loadIntro(String intro) {
        // Nothing loads for empty text, or once onDestroy has cleared the view.
        if (!TextUtils.isEmpty(intro) && mWebView != null) {
            // With a null base URL, relative links in the intro have no base to resolve against.
            mWebView.loadDataWithBaseURL(null, Utility.wrapHtmlBody(intro), "text/html", "utf-8", null);
        }
    }
}
