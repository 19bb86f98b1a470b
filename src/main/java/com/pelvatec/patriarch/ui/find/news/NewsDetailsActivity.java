/*
 * Opens one news item by ID, fetches it from the server and lays the screen out by the item's
 * numeric type. start() puts the ID in the intent, and initData() reads it and calls
 * loadInformation(), whose callback stores the result in information and passes it to
 * showInformation(). Type 100 fills a title and date header, 101 hosts a video fragment in lladd,
 * and 102 hosts a web fragment in llweb and hides the scroll view. A non-official item with a
 * description is also rendered into mWebView, the share button reads the stored item, and
 * onDestroy() tears the web view down.
 */
package com.pelvatec.patriarch.ui.find.news;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.smart.android.host.HostSdk;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.open.OpenHelper;
import com.smart.android.open.SinglePlatformShare;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.LollipopFixedWebView;
import com.smart.android.ui.web.WebFragment;
import com.smart.android.ui.web.WebViewGlobal;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.ToastUtils;
import com.smart.android.videoplayer.ui.SuperBuilder;
import com.smart.android.videoplayer.ui.SuperVideoFragment;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.NetApi;
import com.pelvatec.patriarch.net.model.Information;
import com.smart.android.utils.Utility;

import java.util.Locale;

public class NewsDetailsActivity extends BaseActivity {
    @BindView(R.id.llcontent)
    LinearLayout llcontent;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvdate)
    TextView tvdate;
    @BindView(R.id.webView)
    LollipopFixedWebView mWebView;
    @BindView(R.id.lladd)
    FrameLayout mlladd;
    @BindView(R.id.llone)
    LinearLayout llone;
    @BindView(R.id.llweb)
    FrameLayout llweb;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Zero means the intent carried no ID, and in that case nothing is requested.
     */
    private long newsId;
    /**
     * Set only by a successful response with data; until then it stays null and the share button
     * does nothing.
     */
    private Information information;
    /**
     * Non-null only after a type 101 item has been shown, and its presence reroutes back presses
     * in onBackPressed().
     */
    private SuperVideoFragment videoFragment;

    @Override
    public void initData() {
        super.initData();
        // The key "id" must match the one start() writes; 0 is both the default and the value that
        // skips loading.
        newsId = getIntent().getLongExtra("id", 0);
        if (newsId == 0)
            return;
        loadInformation();
    }

    @Override
    public void initViews() {
        super.initViews();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setNextButtonText("分享");
        setNextButtonVisible(true);
        // The listener reads information at tap time, so a tap before the response arrives, or
        // after a failed one, returns without opening the share popup.
        setNextClickListener(v -> {
            if (information == null) return;
            OpenHelper.showSharePopup(getHostActivity(), new SinglePlatformShare.Resource()
                    .setContentType(2).setTitle(information.getTitle())
                    .setDescription(information.getShareContent())
                    .setImageUrl(information.getShareImage())
                    .setUrl(information.getShareLink())
            );
        });
    }


    private void loadInformation() {
        showLoading();
        // Only a successful response with non-null data is shown; otherwise the loading indicator
        // is dismissed and the screen stays empty, with no retry.
        NetApi.getInformationInfo(getHostActivity(), newsId, new INetStdCallback<StdResponse<Information>>() {
            @Override
            public void onResponse(@NonNull StdResponse<Information> response) {
                dismissLoading();
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        information = response.getData();
                        showInformation(response.getData());
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Once a video item has been shown, every back press goes to the video fragment, and
        // super.onBackPressed() is not called from here.
        if (videoFragment != null) {
            videoFragment.handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.clearHistory();
            // The view is blanked, stopped and has its clients cleared before it is detached from
            // its parent and destroyed, so nothing keeps loading into or calling back from a view
            // that is going away.
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            // destroy() runs only after the view has left its parent, and the field is then nulled
            // so later code sees no web view.
            mWebView.destroy();
            mWebView = null;
        }
        OpenHelper.releaseShare(this);
    }

    /**
     * Launch entry point: the ID goes under the "id" key that initData() reads, and an ID of 0
     * opens a screen that never loads.
     */
    public static void start(Context context, long newsId) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra("id", newsId);
        context.startActivity(intent);
    }

    private void showInformation(Information information) {
        setTitleText(information.getTitle());
        // Each branch sets the visibility of the layout blocks; a type other than 100, 101 or 102
        // changes none of them and only gets the title and, below, the description.
        if (information.getType() == 100) {
            llcontent.setVisibility(View.VISIBLE);
            mlladd.setVisibility(View.GONE);
            llone.setVisibility(View.GONE);
            tvname.setText(information.getTitle());
            tvdate.setText(DateTime.formatDate(information.getPublishTime()));
        } else if (information.getType() == 101) {
            llcontent.setVisibility(View.GONE);
            mlladd.setVisibility(View.VISIBLE);
            llone.setVisibility(View.GONE);
            // Looking the fragment up by tag first reuses an instance already held by the fragment
            // manager, for example after the activity is recreated, instead of building one from
            // this item's link.
            videoFragment = (SuperVideoFragment) getSupportFragmentManager()
                    .findFragmentByTag("video_newss");
            if (videoFragment == null)
                videoFragment = SuperVideoFragment.newInstanceWithBuilder(new SuperBuilder().setUrl(information.getLink()
                ).setImageUrl(information.getShareImage()));
            // replace() leaves only this fragment in lladd, whether it was found by tag or newly
            // built.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.lladd, videoFragment, "video_newss")
                    .commit();
        } else if (information.getType() == 102) {
            llone.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            String LinkUrl = information.getTweetsLink();
            if (!isHttpUrl(LinkUrl))
                LinkUrl = "http://" + LinkUrl;
            WebFragment webFragment = (WebFragment) getSupportFragmentManager()
                    .findFragmentByTag("web_newss");
            // The cookie string is only built for a new fragment on the app's own H5 host, for
            // example "accesstoken=<session>;root=7" for organisation 7. A link to any other host
            // gets none. A reused fragment keeps the URL and cookie it was created with.
            if (webFragment == null)
                webFragment = WebFragment.newInstance(LinkUrl,
                        LinkUrl.startsWith(HostSdk.INSTANCE.getHost2("h5") + "/")
                                ? String.format(Locale.getDefault(), "accesstoken=%s;root=%d",
                                GlobalInfo.getInstance().getSessionId(),
                                GlobalInfo.getInstance().getOrganizeId()) : null);
            // The progress bar and error toast are attached on every call, to a reused fragment as
            // well as a new one.
            webFragment.setProgressBar(pb);
            webFragment.setWebViewBuilder(new WebViewGlobal.Builder(getHostActivity())
                    .setErrorListener((view, errorCode, description, failingUrl) -> {
                        ToastUtils.show("网页加载失败");
                        Log.e("error","sssssssss");
                    }));
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.llweb, webFragment, "web_newss")
                    .commit();
        }
        // Independent of the type branch: a non-official item with a non-empty description has it
        // wrapped by Utility.wrapHtmlBody and loaded as UTF-8 HTML with no base URL, and wide
        // viewport plus overview mode fit the page to the view's width.
        if (!information.isOfficial() && !TextUtils.isEmpty(information.getDescription())) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            mWebView.loadDataWithBaseURL(null, Utility.wrapHtmlBody(
                    information.getDescription()), "text/html", "utf-8", null);
        }
    }

    private boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) &&
                (url.startsWith("http://") || url.startsWith("https://"));
    }
}
