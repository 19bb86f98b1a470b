/*
 * Shows the about page as a web fragment placed in the layout's container, with two text links
 * that each open a page in the web screen.
 */
package com.pelvatec.patriarch.ui.mine;

import android.widget.ProgressBar;

import com.smart.android.host.HostSdk;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.ui.web.WebFragment;
import com.pelvatec.patriarch.BuildConfig;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.app.DiffConfig;

import java.util.Locale;

public class AboutUsActivity extends BaseActivity {
    private WebFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData() {
        super.initData();
        // The address is the "h5" host plus a fixed path, with the app's version name and a fixed
        // apptype in the query; version 1.2.0 gives "...about.html?version=1.2.0&apptype=103".
        fragment = WebFragment.newInstance(String.format(Locale.getDefault(),
                "%s/admin/static/h5/about.html?version=%s&apptype=103", HostSdk.INSTANCE.getHost("h5"), BuildConfig.VERSION_NAME));
        // Replace rather than add keeps a single fragment in the container if this runs again.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment ,"tag").commit();
        if (fragment != null) {
            // The bar is looked up with the UI library's id, not this app's, so the layout needs a
            // view with that id for the fragment to get one.
            fragment.setProgressBar((ProgressBar) findViewById(com.smart.android.ui.R.id.progressbar));
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        setTitleText("关于我们");
        findViewById(R.id.tvsecret).setOnClickListener(view -> {
            WebActivity.start(getHostActivity(), "http://kindercloud.example/privacy/");
        });
        findViewById(R.id.tv_agreement).setOnClickListener(view -> {
            WebActivity.start(getHostActivity(), DiffConfig.PRIVACY_PROTOCOL_URL);
        });
    }
}
