/*
 * Shows a full-screen advertisement image with a skip button that counts down from six seconds,
 * then moves on to MainActivity. The ADBean arrives as a Serializable intent extra set by start().
 * A CountDownTimer updates the skip label each second and calls goToMain when it ends. Tapping the
 * skip button ends the countdown at once, and tapping an image that has a link stops the timer and
 * opens ADDetailActivity. onDestroy cancels the timer so it cannot launch MainActivity after the
 * screen is gone.
 */
package com.pelvatec.patriarch.ui.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.resdata.ADBean;
import com.pelvatec.patriarch.ui.main.MainActivity;

public class ADActivity extends BaseActivity {
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    /**
     * Read from the intent in onCreate and used by the image click handler.
     */
    ADBean adBean;

    /**
     * Built in onCreate; the click handlers assume it exists.
     */
    CountDownTimer countDownTimer;

    private void startCountDown() {
        countDownTimer.start();
    }


    /**
     * finish() takes this screen off the back stack, so Back from MainActivity does not return to
     * the ad.
     */
    private void goToMain() {
        Intent intent = new Intent(getHostActivity(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onImmersionBarReady(ImmersionBar immersionBar) {
        super.onImmersionBarReady(immersionBar);
        // A transparent, full-screen status bar lets the image fill the screen behind it.
        immersionBar.transparentStatusBar().fullScreen(true);

        // push the skip button below the status bar
        int statusHeight = ImmersionBar.getStatusBarHeight(getHostActivity());
        if (statusHeight > 0) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvSkip.getLayoutParams();
            // Example: with a 72 px status bar and 15 dp equal to 45 px, the top margin becomes
            // 117 px.
            lp.topMargin = statusHeight + DisplayUtil.dp2px(getHostActivity(), 15);
            tvSkip.setLayoutParams(lp);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the fade animations apply to this screen's opening
        // transition.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        super.onCreate(savedInstanceState);
        adBean = (ADBean) getIntent().getSerializableExtra("AdBean");
        ImageLoader.loadImageDefault(this, adBean.getImage(), ivAd);
        // Lasts 6000 ms with a tick every 1000 ms; integer division makes the label read 5, 4, and
        // so on, e.g. 5999 ms shows 5.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSkip.setText("跳过 " + millisUntilFinished / 1000 + " ");
            }

            @Override
            public void onFinish() {
                goToMain();
            }
        };
        startCountDown();

    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }

    @OnClick({R.id.iv_ad, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                if (adBean != null && !TextUtils.isEmpty(adBean.getLink())) {
                    // Stopping the timer keeps goToMain from firing while the detail page is open;
                    // this screen is not finished, so it stays under the detail page.
                    countDownTimer.cancel();
                    openAdLink(adBean);
                }
                break;
            case R.id.tv_skip:
                countDownTimer.cancel();
                // Calling onFinish directly after cancel reuses the same goToMain path as a timer
                // that runs out.
                countDownTimer.onFinish();
                break;
        }
    }


    private void openAdLink(ADBean adBean) {
        // This check repeats the caller's test so the method also holds when called on its own.
        if (!TextUtils.isEmpty(adBean.getLink())) {
            ADDetailActivity.start(this, adBean.getTitle(),adBean.getLink());
        }
    }

    public static void start(Context context, ADBean adBean) {
        Intent intent = new Intent(context, ADActivity.class);
        intent.putExtra("AdBean", adBean);
        context.startActivity(intent);
    }
}
