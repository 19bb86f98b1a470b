package com.pelvatec.patriarch.ui.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.WebFragment;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;

public class ADDetailActivity extends BaseActivity {


    @Override
    public void onBackPressed() {
        // super finishes this page first, and MainActivity is then started so the user does not
        // land back on the ad screen.
        super.onBackPressed();
        startActivity(new Intent(getHostActivity(), MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike Back, this starts MainActivity without finishing this page.
                startActivity(new Intent(getHostActivity(), MainActivity.class));
            }
        });
        setTitleText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        // links without a scheme are opened over http
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = "http://" + url;
        }
        // commitAllowingStateLoss lets the fragment swap go ahead even if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, WebFragment.newInstance(url)).commitAllowingStateLoss();
    }


    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, ADDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_detail;
    }
}
