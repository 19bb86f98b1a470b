/*
 * Shows a URL or an HTML string in a bridged web view and lets page script open a file preview or
 * a video player. newInstance stores the uri, cookies and a flag in the arguments. onViewReady
 * reads them, creates the web view, registers both bridge handlers and wraps the view in a
 * WebViewGlobal inside the layout container. It then installs clients that drive the optional
 * progress bar and title view, syncs cookies and loads the uri. The host sets the progress bar,
 * title view and builder before the view is ready, and onDestroyView destroys the web view.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.R;
import com.smart.android.utils.Logger;

import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web页面内容加载Fragment[使用webViewGlobal加载一些配置]
 */
public class WebFragment extends BaseFragment {

    /**
     * Supplied by the host through setProgressBar and may stay null; each use below checks for
     * null.
     */
    private ProgressBar progressBar;
    protected WebViewGlobal webViewGlobal;
    private LollipopFixedWebView webView;
    private TextView titleView;
    /**
     * Optional builder from setWebViewBuilder, read only in onViewReady, where a default builder
     * is made if it is null.
     */
    private WebViewGlobal.Builder webViewBuilder;

    public static WebFragment newInstance(@NonNull String uri) {
        return newInstance(uri, null);
    }


    @Override
    public void refreshActivityToolbar() {
        if (progressBar == null) return;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void clearTitle() {
        if (progressBar == null) return;
        progressBar.setVisibility(View.VISIBLE);
    }

    private boolean isHttpUrl(String url){
        return url != null && (url.startsWith("http://")||url.startsWith("https://"));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    public WebViewGlobal getWebViewGlobal() {
        return webViewGlobal;
    }

    /**
     * 重新加载网页
     */
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);

        final Context context = view.getContext();

        Bundle args = getArguments();
        // Without arguments no web view is built and webViewGlobal stays null, so loadUrl must not
        // be called; onDestroyView and WebActivity.onBackPressed check for that null.
        if (args == null)
            return;

        webView = new LollipopFixedWebView(getActivity());
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示

        /*预览文件*/
        webView.registerHandler("filePreview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Expects JSON with string fields name and url and an optional integer isHidden.
                // Empty data does nothing, and missing fields or bad JSON end in the catch with
                // nothing opened. The callback function is not used.
                Logger.d("file=data="+data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String title = jsonObject.getString("name");
                        String url = jsonObject.getString("url");
                        int isHidden = jsonObject.has("isHidden") ? jsonObject.getInt("isHidden") : 0;
                        //url做一次转义
                        url = UrlEscaper.escape(url);
                        // The load button setting taken from showLoadButton here is replaced below
                        // by the isHidden branch: isHidden 1 hides it, while any other value or
                        // its absence shows it.
                        BaseFileActivity.Factory factory = new BaseFileActivity.Factory(context, FileLookTXActivity.class)
                                .setBackGroundColor(R.color.colorPrimary)
                                .setShowLoadBtn(showLoadButton)
                                .setLoadBtnText("下载")
                                .setShowShareBtn(true)
                                .setFFile(new BaseFileActivity.FFile(title,url));
                        if(isHidden==1){ //不显示下载按钮
                            factory.setShowLoadBtn(false);
                        }else {
                            factory.setShowLoadBtn(true);
                        }
                        factory.start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        /*视频播放*/
        webView.registerHandler("videoPreview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d("file=data="+data);
                //判断主工程是否含有learncenter插件
                try {
                    // The player class is looked up by name; if the app does not contain it, the
                    // handler logs and returns before reading data.
                    Class<?> cc = Class.forName("com.xuezhi.android.learncenter.ui.TranslucentPlayActivity");
                    System.out.println(cc.getName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    Log.e("WebFragment","主工程没有引用learncenter, 无法调起视频预览");
                    return;
                }
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String url = jsonObject.getString("url");
                        //url做一次转义
                        url = UrlEscaper.escape(url);
                        // The player is started by an implicit intent whose action is built from
                        // the app's package name, with the escaped url as the url extra.
                        Intent intent = new Intent(context.getPackageName()+".xuezhi.learncenter.playerTranslucent");
                        intent.putExtra("url",url);
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        ViewGroup container = (ViewGroup) view.findViewById(R.id.web_view_container);
        // Either way the bridged web view and the layout container are attached, so build puts
        // this web view into the container; a supplied builder also brings its own settings and
        // error listener.
        if (webViewBuilder != null) {
            webViewGlobal = webViewBuilder.setWebView(webView).setContainer(container).build();
        } else {
            webViewGlobal = new WebViewGlobal.Builder(getActivity())
                    .setWebView(webView)
                    .setContainer(container).build();
        }

        // Each override calls super first so the bridge client's own handling still runs.
        webViewGlobal.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The bar is shown and reset to 0 at each page start, so a new navigation after a
                // finished one displays it again.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                }
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The listener is fetched at error time from the wrapper's builder and is null
                // unless setErrorListener was called on that builder.
                OnReceiveErrorListener errorListener = webViewGlobal.getErrorListener();
                if (errorListener != null) {
                    errorListener.onReceiveError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        webViewGlobal.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleView != null) {
                    if (title != null && view.getUrl() != null) {
                        if (view.getUrl().contains(title)) {
                            return;
                        }
                        titleView.setText(title);
                    }
                }
            }
        });

        String uri = args.getString("uri");
        String cookies = args.getString("cookies");

        // Key "bool" holds the isShareBtn flag from newInstance; it becomes showLoadButton for
        // file previews and defaults to false.
        showLoadButton = args.getBoolean("bool",false);
        // Cookies are set before loadUrl so they are in place for the first request; empty or
        // missing cookies leave the stored ones untouched.
        if (!TextUtils.isEmpty(cookies))
            syncCookies(getActivity(), uri, cookies);
        loadUrl(uri);
    }

    private boolean showLoadButton = false;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        ButterKnife.bind(this, rootView);
    }

    /**
     * An http or https uri goes through WebViewGlobal, which records it for canGoBack; anything
     * else is rendered as an HTML string with no base URL. Needs onViewReady to have built
     * webViewGlobal.
     */
    public void loadUrl(String uri) {
        if (TextUtils.isEmpty(uri)) return;

        /*判断网址是网址还是简单文本内容*/
        if(isHttpUrl(uri)){
            webViewGlobal.loadUrl(uri);
        }else {
            webViewGlobal.getWebView().loadDataWithBaseURL(null, uri, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        // 这里一定要调用这个方法啊, 销毁webview
        if (getWebViewGlobal() != null) {
            // webViewGlobal is null when onViewReady returned early; destroy detaches the view
            // from its container before destroying it.
            getWebViewGlobal().destroy();
        }
        super.onDestroyView();
    }

    /**
     * Only has effect when set before onViewReady, where the web view and container replace any
     * already on the builder.
     */
    public void setWebViewBuilder(WebViewGlobal.Builder builder) {
        this.webViewBuilder = builder;
    }

    public static WebFragment newInstance(@NonNull String uri, @Nullable String cookies) {
        return newInstance(uri, cookies, false);
    }

    @Override protected void setActivityTitle(String str) {
        clearTitle();

    }
    public static WebFragment newInstance(@NonNull String uri, @Nullable String cookies, boolean isShareBtn) {
        Bundle bundle = new Bundle();
        bundle.putString("uri", uri);
        bundle.putString("cookies", cookies);
        bundle.putBoolean("bool",isShareBtn);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Clears every stored cookie first, so only the given ones remain. The string is split on ';'
     * and each piece is set for url as it is: "a=1; b=2" gives "a=1" and " b=2". Non-http URLs are
     * skipped entirely.
     */
    public void syncCookies(Context context, String url, String cookies) {

        if(!isHttpUrl(url)) return;

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        String[] split = cookies.split(";");
        for (String coo : split) {
            cookieManager.setCookie(url, coo);
        }
        // 更新cookies
        CookieSyncManager.getInstance().sync();
    }
}
