/*
 * Builds the find home screen: a banner plus short activity, news and course lists, each with a
 * more button that opens FindAllListActivity. initView wires three FindTypeAdapters to lists owned
 * here and ends with autoRefresh, whose refresh listener runs loadData. loadData fetches the index
 * for the current student, refills the banner and lists, then updateVisibility hides empty
 * sections. A student switch arrives through EventBus and reruns loadData, so the fragment
 * registers in onCreate and unregisters in onDestroy.
 */
package com.pelvatec.patriarch.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseFragment;
import com.smart.android.widget.refresh.PullRefreshView;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.NetApi;
import com.pelvatec.patriarch.net.model.Banner;
import com.pelvatec.patriarch.net.model.Find;
import com.pelvatec.patriarch.net.model.FindBean;
import com.pelvatec.patriarch.ui.find.event.EventDetailsActivity;
import com.pelvatec.patriarch.ui.find.lesson.LessonDetailsActivity;
import com.pelvatec.patriarch.ui.find.news.NewsDetailsActivity;
import com.pelvatec.patriarch.ui.record.switchstudent.SwitchStudentEvent;
import com.pelvatec.patriarch.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindCenterFragment extends BaseFragment {

    @BindView(R.id.bannerview)
    BannerView bannerview;
    /**
     * Banners from the last load that had any; their order matches the images given to the banner
     * view, which the select listener relies on.
     */
    private List<Banner> bannerSet;

    @BindView(R.id.ll_course)
    RelativeLayout mllCourse;

    @BindView(R.id.ll_event)
    RelativeLayout mllEvent;

    @BindView(R.id.ll_newss)
    RelativeLayout mllNewss;

    @BindView(com.altanix.patriarch.R.id.pullView)
    PullRefreshView pullView;

    @BindView(R.id.tv_empty_data)
    TextView mEmptyText;

    @BindView(R.id.rv_event)
    RecyclerView rv_event;
    private FindTypeAdapter eventAdapter;
    private List<FindBean> activities;

    @BindView(R.id.rv_news)
    RecyclerView rv_news;
    private FindTypeAdapter newsAdapter;
    private List<FindBean> informations;

    @BindView(R.id.rv_lesson)
    RecyclerView rv_lesson;
    private FindTypeAdapter lessonAdapter;
    private List<FindBean> courses;



    /**
     * Takes no arguments; the content comes from the student id held in GlobalInfo.
     */
    public static FindCenterFragment newInstance() {
        FindCenterFragment fragment = new FindCenterFragment();
        return fragment;
    }

    /**
     * 拉取网络数据
     */
    private void loadData() {
        // With no valid student id (zero or less) no request is sent; the spinner is stopped and
        // only the empty text is shown.
        long childId = GlobalInfo.getInstance()
                .getStudentId2();
        if (childId <= 0) {
            pullView.finishRefresh();
            updateVisibility(null);
            return;
        }
        NetApi.getFindIndex(getActivity(), childId, new INetStdCallback<StdResponse<Find>>() {
            @Override
            public void onSuccess(@NonNull StdResponse<Find> response) {
                // The spinner stops before the result is checked, so it also stops on a failed
                // response.
                pullView.finishRefresh();
                if (response.isSuccess()) {
                    Find data = response.getData();
                    if (data != null) {

                        List<String> imaUrl = null;
                        // An empty or missing banner list leaves bannerSet and the banner images
                        // as they were; updateVisibility then hides the banner.
                        if (data.getBanners() != null && !data.getBanners()
                                .isEmpty()) {

                            if (bannerSet == null) {
                                bannerSet = new ArrayList<>();
                            }
                            bannerSet = data.getBanners();
                            imaUrl = new ArrayList<>();
                            for (Banner get : bannerSet) {
                                imaUrl.add(get.getImage());
                            }
                            bannerview.setImages(imaUrl);
                        }

                        // Each list is cleared before refilling, so a reload replaces rows instead
                        // of appending, and a missing list leaves that section empty.
                        activities.clear();
                        if (data.getActivities() != null && !data.getActivities()
                                .isEmpty()) {
                            activities.addAll(data.getActivities());
                        }

                        eventAdapter.notifyDataSetChanged();

                        informations.clear();
                        if (data.getInformations() != null && !data.getInformations()
                                .isEmpty()) {
                            informations.addAll(data.getInformations());
                        }

                        newsAdapter.notifyDataSetChanged();

                        courses.clear();
                        if (data.getCourses() != null && !data.getCourses()
                                .isEmpty()) {
                            courses.addAll(data.getCourses());
                        }

                        lessonAdapter.notifyDataSetChanged();
                    }
                    // Runs even when data is null, which shows only the empty text.
                    updateVisibility(data);


                } else {
                    // A failed response hides every section, but the lists keep their last rows.
                    updateVisibility(null);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so events stop once the fragment is destroyed.
        EventBus.getDefault()
                .unregister(this);
    }


    /**
     * Delivered on the main thread, since loadData touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeDefaultStudent(SwitchStudentEvent event) {
        loadData();

    }

    /**
     * Each more button opens the full list with its kind code: 100 events, 101 news, 102 lessons;
     * longData is not put, so it arrives as 0.
     */
    @OnClick({R.id.tvevent_more, R.id.tvnews_more, R.id.tvlesson_more})
    public void onMclcik(View view) {

        Intent intent = new Intent(getActivity(), FindAllListActivity.class);
        switch (view.getId()) {
            case R.id.tvevent_more:
                intent.putExtra("id", 100);
                break;
            case R.id.tvnews_more:
                intent.putExtra("id", 101);
                break;

            case R.id.tvlesson_more:
                intent.putExtra("id", 102);
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void initView(@NonNull View view) {

        super.initView(view);

        setTitle("发现");

        // The toolbar grows by the status bar height and the title is padded down by it so the
        // content clears the status bar; a 24 px bar turns a 56 px toolbar into 80 px.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        if (statusBarHeight > 0) {
            ViewGroup.LayoutParams lp = getToolbar().getLayoutParams();
            lp.height += statusBarHeight;
            getToolbar().setLayoutParams(lp);
            getToolbar().setMinimumHeight(lp.height);
            getTitleView().setPadding(0, statusBarHeight, 0, 0);
        }

        // Each list is created once and shared with its adapter, so loadData refills the same
        // object the adapter reads.
        activities = new ArrayList<>();
        eventAdapter = new FindTypeAdapter(100, activities);
        rv_event.setAdapter(eventAdapter);
        rv_event.setHasFixedSize(true);
        // position indexes activities, the list this adapter shows.
        eventAdapter.setOnItemClickListener((position, type) -> {

            EventDetailsActivity.start(getActivity(), activities.get(position).getActivityId());

        });

        informations = new ArrayList<>();
        newsAdapter = new FindTypeAdapter(101, informations);
        rv_news.setAdapter(newsAdapter);
        rv_news.setHasFixedSize(true);
        newsAdapter.setOnItemClickListener((position, type) -> {

            FindBean bean = informations.get(position);

            NewsDetailsActivity.start(getActivity(), bean.getInformationId());


        });

        courses = new ArrayList<>();
        lessonAdapter = new FindTypeAdapter(102, courses);
        rv_lesson.setAdapter(lessonAdapter);
        rv_lesson.setHasFixedSize(true);
        lessonAdapter.setOnItemClickListener((position, type) -> {

            LessonDetailsActivity.start(getActivity(), courses.get(position).getCourseId());

        });


        // The bounds check skips a position with no matching banner, such as before the first load
        // with banners; the banner type picks the detail screen with the same codes as the lists.
        bannerview.setSelectListener((position) -> {


            if (bannerSet != null) {
                if (position >= 0 && position < bannerSet.size()) {

                    Banner banner = bannerSet.get(position);

                    if (banner.getType() == 100) {

                        EventDetailsActivity.start(getActivity(), banner.getDataId());

                    } else if (banner.getType() == 102) {

                        LessonDetailsActivity.start(getActivity(), banner.getDataId());

                    } else if (banner.getType() == 101) {

                        NewsDetailsActivity.start(getActivity(), banner.getDataId());

                    }

                }
            }
        });

        pullView.setOnRefreshListener((OnRefreshListener) (refreshLayout) -> {
            loadData();
        });
        // autoRefresh starts the first load through the refresh listener, so loadData needs no
        // separate call here.
        pullView.stopRefreshing();
        pullView.autoRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault()
                .register(this);
    }

    /**
     * null means no data, so only the empty text shows. Otherwise each section shows when its list
     * is non-empty and the empty text only when all four are empty; with banners and courses but
     * no activities or news, only the banner and course sections appear.
     */
    private void updateVisibility(Find data) {
        if (data == null) {
            mEmptyText.setVisibility(View.VISIBLE);
            bannerview.setVisibility(View.GONE);

            mllEvent.setVisibility(View.GONE);
            mllNewss.setVisibility(View.GONE);
            mllCourse.setVisibility(View.GONE);
            return;
        }

        mEmptyText.setVisibility(View.GONE);
        // Stays true until any section turns out to have content.
        boolean isNull = true;
        if (data.getBanners() != null && !data.getBanners()
                .isEmpty()) {
            bannerview.setVisibility(View.VISIBLE);
            isNull = false;
        } else {
            bannerview.setVisibility(View.GONE);
        }

        if (data.getActivities() != null && !data.getActivities()
                .isEmpty()) {
            mllEvent.setVisibility(View.VISIBLE);
            isNull = false;
        } else {
            mllEvent.setVisibility(View.GONE);
        }

        if (data.getInformations() != null && !data.getInformations()
                .isEmpty()) {
            mllNewss.setVisibility(View.VISIBLE);
            isNull = false;
        } else {
            mllNewss.setVisibility(View.GONE);
        }

        if (data.getCourses() != null && !data.getCourses()
                .isEmpty()) {
            mllCourse.setVisibility(View.VISIBLE);
            isNull = false;
        } else {
            mllCourse.setVisibility(View.GONE);
        }

        if (isNull) {
            mEmptyText.setVisibility(View.VISIBLE);
        } else {
            mEmptyText.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_findcenter;
    }

}
