/*
 * Shows one course's details and starts an order for it. initData reads the course id, loadCourse
 * fetches the Course, and showCourse fills the banner, title, price range, remaining places and
 * HTML description. The fetched course is kept so the sign button can open LessonMealDialog over
 * its schedulings. The id picked in the dialog goes to createBill, which creates an order for the
 * current student and hands the returned EventBill to CreateBillActivity. onDestroy tears down the
 * web view in a fixed order.
 */
package com.pelvatec.patriarch.ui.find.lesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.web.LollipopFixedWebView;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.NetApi;
import com.pelvatec.patriarch.net.model.Course;
import com.pelvatec.patriarch.net.model.CourseSchedule;
import com.pelvatec.patriarch.net.model.EventBill;
import com.pelvatec.patriarch.ui.base.BasePayActivity;
import com.smart.android.utils.Utility;
import com.pelvatec.patriarch.widget.LessonMealDialog;
import com.pelvatec.patriarch.widget.banner.BannerView;

import java.util.List;

public class LessonDetailsActivity extends BasePayActivity {

    @BindView(R.id.llbtn)
    LinearLayout llbtn;

    @BindView(R.id.btnsign)
    Button btnsign;

    @BindView(R.id.bannerview)
    BannerView mBannerView;

    @BindView(R.id.tvtitle)
    TextView mTitle;

    @BindView(R.id.tvprice)
    TextView mPrice;

    @BindView(R.id.tvnum)
    TextView mNum;

    @BindView(R.id.webView)
    LollipopFixedWebView mWebView;

    /**
     * Defaults to 0 when the "id" extra is absent, and that 0 is still requested.
     */
    private long courseId;

    /**
     * Null until a successful load, so sign taps before then do nothing.
     */
    private Course course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_details;
    }

    @Override
    public void initData() {
        super.initData();
        courseId = getIntent().getLongExtra("id", 0);

        loadCourse();
    }

    /**
     * Order matters: the page is blanked and stopped, both clients are dropped, and the view is
     * removed from its parent before destroy, which needs a detached WebView. Nulling the field
     * afterwards lets the guard skip a repeat call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);

            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);

            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * The spinner is dismissed on every reply. A failed or empty reply leaves the screen unfilled
     * with no message and the course still null.
     */
    private void loadCourse() {
        showLoading();
        NetApi.getCourseInfo(getHostActivity(), courseId, new INetStdCallback<StdResponse<Course>>() {
            @Override
            public void onResponse(@NonNull StdResponse<Course> response) {
                dismissLoading();
                if (!response.isSuccess() || response.getData() == null) {
                    // error
                    return;
                }
                LessonDetailsActivity.this.course = response.getData();

                showCourse(response.getData());
            }
        });
    }

    /**
     * Requires a loaded course with at least one scheduling. The dialog gets the course's pay type
     * and schedulings, and the id it reports is passed to createBill.
     */
    @OnClick(R.id.btnsign)
    void onSign() {
        if (course == null) {
            return;
        }
        List<CourseSchedule> schedulings = course.getSchedulings();
        if (schedulings == null || schedulings.isEmpty()) {
            return;
        }
        new LessonMealDialog
                .Builder(getHostActivity())
                .setType(course.getPayType())
                .setSchedules(schedulings)
                .setOperateListener(this::createBill)
                .build().show();
    }


    /**
     * The "id" key matches the one initData reads.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, LessonDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The student id comes from the GlobalInfo singleton. On success this screen closes after
     * opening the confirmation, so going back from there skips the details. On failure the spinner
     * is dismissed and the user stays here.
     */
    private void createBill(long payingCourseId) {
        showLoading();
        NetApi.addOrder(getHostActivity(), GlobalInfo.getInstance().getStudentId(), payingCourseId, new INetStdCallback<StdResponse<EventBill>>() {
            @Override
            public void onResponse(@NonNull StdResponse<EventBill> response) {
                dismissLoading();
                if (!response.isSuccess() || response.getData() == null) {
                    return;
                }
                CreateBillActivity.start(getHostActivity(), response.getData());
                finish();
            }
        });
    }

    /**
     * The banner is hidden for a null or empty image list. The description is loaded only when
     * non-empty, into a wide-viewport, overview-mode web view. TEXT_AUTOSIZING is used from API
     * 19, otherwise SINGLE_COLUMN. The null base URL leaves relative links in the wrapped HTML
     * without a base.
     */
    private void showCourse(Course course) {
        if (course == null) {
            return;
        }

        setTitleText(course.getName());

        if (course.getImage() == null || course.getImage().isEmpty()) {
            mBannerView.setVisibility(View.GONE);
        } else {
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setImages(course.getImage());
        }

        mTitle.setText(course.getName());
        mPrice.setText(course.getPriceRange());
        mNum.setText(String.format("剩余%d个名额", course.getRestAmount()));
        if (!TextUtils.isEmpty(course.getDescription())) {
            WebSettings settings = mWebView.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }

            String htmlBody = Utility.wrapHtmlBody(course.getDescription());
            mWebView.loadDataWithBaseURL(null, htmlBody, "text/html", "utf-8", null);
        }
    }
}
