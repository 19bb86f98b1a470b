/*
 * Shows a web page through a WebFragment placed in this activity's fragment container. The start
 * methods pack the uri, an optional title under "str" and optional cookies into the intent.
 * initViews finds the progress bar and sets the title. initData builds the fragment from those
 * extras and hands it the progress bar and title view, so loading and page titles appear on this
 * screen. Back presses step through the page history before closing.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.R;

/**
 * 描述：Web Activity 用于展示网页, 内部使用WebFragment进行展示
 */
public class WebActivity extends BaseActivity {

    ProgressBar progressBar;
    private WebFragment fragment;

    @Override public void initData() {
        super.initData();
        // progressBar is passed as it stands at this moment, so it reaches the fragment only if
        // initViews has already assigned it.
        fragment = WebFragment.newInstance(getIntent().getStringExtra("uri"), getIntent().getStringExtra("cookies"));
        fragment.setProgressBar(progressBar);
        fragment.setTitleView(getTitleView());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment, "tag_web").commit();
    }

    @Override public void initViews() {
        super.initViews();
        progressBar = (ProgressBar) findViewById(R.id.pb);
        setTitleText(getIntent().getStringExtra("str"));
    }

    @Override protected void showLoading() {
        if (progressBar == null) return;
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override protected int getLayoutId() {
        return R.layout.uf_activity_web;
    }

    /** 刷新网页 */
    public void reload() {
        if (fragment != null) fragment.reload();
    }

    /**
     * The message is ignored; the progress bar stands in for a loading dialog.
     */
    @Override protected void showLoadingDialog(String msg) {
        showLoading();
    }

    /**
     * Goes back in the page only when WebViewGlobal.canGoBack allows it, which is false on the URL
     * last loaded through loadUrl; otherwise the activity closes.
     */
    @Override public void onBackPressed() {
        if (fragment.getWebViewGlobal() != null) {
            if (fragment.getWebViewGlobal().canGoBack()) {
                fragment.getWebViewGlobal().goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override public void dismissLoading() {
        if (progressBar == null) return;
        progressBar.setVisibility(View.GONE);
    }

    public static void start(Context context, @NonNull String uri) {
        start(context, "", uri, null);
    }

    public static void start(Context context, @NonNull String uri, @Nullable String cookies) {
        start(context, "", uri, cookies);
    }

    /**
     * The extra keys uri, str and cookies must match the ones read in initData and initViews; the
     * shorter overloads pass an empty title.
     */
    public static void start(Context context, @Nullable String str, @NonNull String uri, @Nullable String cookies) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("str", str);
        intent.putExtra("cookies", cookies);
        context.startActivity(intent);
    }
}
