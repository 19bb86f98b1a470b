/*
 * Shows one event's details: it reads the event id from the launching intent, fetches the event
 * for the current student, and pushes the result into the title, the header image and three pager
 * pages (intro, operations, task). A button bar below the pager changes with the selected page and
 * the event's attender status. Its clicks sign up, open the video editor for a result, or share.
 * When the video editor returns RESULT_OK for request code 4106, the event is reloaded so every
 * page and button binds again. The event field stays null until the first successful load, and the
 * code that reads it checks for that.
 */
package com.pelvatec.patriarch.ui.find.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.open.OpenHelper;
import com.smart.android.open.SinglePlatformShare;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.NetApi;
import com.pelvatec.patriarch.net.model.EventBean;
import com.pelvatec.patriarch.net.model.StudentPlan;
import com.pelvatec.patriarch.ui.find.rank.RankListActivity;
import com.pelvatec.patriarch.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

/*
 * 活动详情
 */
public class EventDetailsActivity extends BaseActivity {

    @BindView(R.id.ll_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.iv_course_bg)
    ImageView mImagebg;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Bar under the pager, hidden whenever updateButtons finds no action for the current page and
     * status.
     */
    @BindView(R.id.llbtn)
    LinearLayout llbtn;

    /**
     * Primary action button; its label and click action switch between sign-up, video upload and
     * share, despite its name.
     */
    @BindView(R.id.btn_share)
    Button mBtnShare;

    /**
     * Secondary button, made visible only on the task page for status 102; it opens the video
     * editor.
     */
    @BindView(R.id.btn_edit)
    Button mBtnEdit;

    /**
     * Pages and tab titles are appended in the same order, so index i of each list matches pager
     * position i: 0 intro, 1 operations, 2 task.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    private List<String> titles = new ArrayList<>(3);
    /**
     * Page handles that bindEvent and onBackPressed call into; instantiateItem reassigns them to
     * the fragments the pager really holds.
     */
    private EventIntroFragmennt introFragment;
    private EventOperateFragment operateFragment;
    private EventTaskFragment taskFragment;
    /**
     * Read from the "id" extra, and 0 when the extra is absent.
     */
    private long eventId;
    /**
     * Last successfully loaded event; a failed response leaves the previous value in place.
     */
    private EventBean event;

    @Override
    public void initData() {
        super.initData();
        eventId = getIntent().getLongExtra("id", 0);
        // The response arrives asynchronously, which is why bindEvent skips any page field that is
        // still null.
        loadEvent();
    }

    @Override
    public void initViews() {
        super.initViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) ，把状态栏文字颜色改成黑色
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The title-bar action opens the ranking list for the event's planning id and does nothing
        // before an event has loaded.
        setNextButtonText("排行榜");
        setNextButtonVisible(true);
        setNextClickListener(v -> {
            if (event != null) {
                Intent intent = new Intent(getContext(), RankListActivity.class);
                intent.putExtra("id", event.getPlanningId());
                startActivity(intent);
            }
        });

        ViewGroup.LayoutParams layoutParams = mAppBar.getLayoutParams();
        // Header height keeps a 375:211 ratio to the screen width; for example, a 1080-pixel-wide
        // screen gives 1080*211/375 = 607 after integer division.
        layoutParams.height = DisplayUtil.getScreenWidth(getContext()) * 211 / 375;
        mAppBar.setLayoutParams(layoutParams);


        // With no event loaded yet this hides the bar; bindEvent runs it again for the current
        // page once data arrives.
        updateButtons(0);
        initViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_details;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the video editor is started with 4106 (from both buttons), so a successful return
        // reloads the event and rebinds all pages and buttons.
        if (resultCode == Activity.RESULT_OK && requestCode == 4106) {
            loadEvent();
        }

    }

    /**
     * The null checks stop a page and its title from being added twice if this runs again. The
     * three blocks must stay in this order because instantiateItem and the position checks
     * elsewhere assume 0 intro, 1 operate, 2 task.
     */
    private void initViewPager() {
        if (introFragment == null) {
            titles.add("活动介绍");
            introFragment = EventIntroFragmennt.newInstance();
            fragments.add(introFragment);
        }

        if (operateFragment == null) {
            titles.add("活动操作");
            operateFragment = EventOperateFragment.newInstance();
            fragments.add(operateFragment);
        }

        if (taskFragment == null) {
            titles.add("亲子任务");
            taskFragment = EventTaskFragment.newInstance();
            fragments.add(taskFragment);
        }

        // The limit equals the page count (3), so no page is torn down while swiping and the page
        // fields keep live views for bindEvent.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // instantiateItem stores the page the pager actually shows, restored or new, so the
        // fragment fields stay the pages the pager shows.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager has no saved fragment for this position.
                return fragments.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Fragment f = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, f);
                if (position == 0) {
                    introFragment = (EventIntroFragmennt) f;
                } else if (position == 1) {
                    operateFragment = (EventOperateFragment) f;
                } else if (position == 2) {
                    taskFragment = (EventTaskFragment) f;
                }
                return f;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                // The button bar follows the selected page.
                updateButtons(position);
            }
        });
        // Tab labels come from getPageTitle, which is why this runs after the adapter is set.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    /**
     * Shows the loading indicator and fetches the event for the current student and eventId. On
     * success it replaces event and rebinds everything; on failure it only dismisses the
     * indicator.
     */
    private void loadEvent() {
        showLoading();
        NetApi.getActivityInfo(getContext(), GlobalInfo.getInstance().getStudentId(),
                eventId, new INetStdCallback<StdResponse<EventBean>>() {
                    @Override
                    public void onResponse(@NonNull StdResponse<EventBean> response) {
                        dismissLoading();
                        if (response.isSuccess()) {
                            event = response.getData();
                            bindEvent(event);
                        }
                    }
                });

    }

    /**
     * The response body is ignored. A successful sign-up reloads the event so the status-dependent
     * buttons and pages refresh, then shows a confirmation that can only be closed with its single
     * OK button.
     */
    private void signUp() {
        showLoading();
        NetApi.signActivity(getContext(), GlobalInfo.getInstance().getStudentId(),
                eventId, new INetStdCallback<StdResponse<EventBean>>() {
                    @Override
                    public void onResponse(@NonNull StdResponse<EventBean> response) {
                        dismissLoading();
                        if (response.isSuccess()) {
                            loadEvent();

                            new MyDialog(getContext())
                                    .setDismissible(false)
                                    .setMessage("报名成功！可在“我的-我的活动“中查看")
                                    .setHideNoButton(true)
                                    .setYesButton("确定", () -> {

                                    }).show();

                        }
                    }
                });
    }

    /**
     * Chooses the button bar from the page and the attender status. Page 1 shows it only for
     * status 100, labelled sign-up. Page 2 shows sign-up for 100, upload video for 101, and share
     * plus an edit button for 102. Any other status, and page 0, hide the bar. For example, page 2
     * with status 102 shows both buttons, while page 1 with 102 hides the bar.
     */
    private void updateButtons(int position) {
        if (event == null) {
            llbtn.setVisibility(View.GONE);
            return;
        }
        if (position == 1) {
            if (event.getAttenderStatus() == 100) {
                llbtn.setVisibility(View.VISIBLE);
                mBtnShare.setText("立即报名");
                mBtnEdit.setVisibility(View.GONE);

            } else {
                llbtn.setVisibility(View.GONE);
            }
        } else if (position == 2) {
            if (event.getAttenderStatus() == 100) {
                llbtn.setVisibility(View.VISIBLE);
                mBtnShare.setText("立即报名");
                mBtnEdit.setVisibility(View.GONE);
            } else if (event.getAttenderStatus() == 101) {
                llbtn.setVisibility(View.VISIBLE);
                mBtnShare.setText("上传视频");
                mBtnEdit.setVisibility(View.GONE);
            } else if (event.getAttenderStatus() == 102) {
                llbtn.setVisibility(View.VISIBLE);
                mBtnShare.setText("分享给朋友");
                mBtnEdit.setVisibility(View.VISIBLE);
                mBtnEdit.setText("修改");
            } else {
                llbtn.setVisibility(View.GONE);
            }

        } else {
            llbtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // On the operations and task pages, back goes to that page's handleBackPress, and
        // super.onBackPressed is not called.
        if (mViewPager.getCurrentItem() == 1 && operateFragment != null) {
            operateFragment.handleBackPress();
            return;
        }

        if (mViewPager.getCurrentItem() == 2 && taskFragment != null) {
            taskFragment.handleBackPress();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the share in onmclick.
        OpenHelper.releaseShare(this);
    }

    /**
     * Launch helper; the id goes into the "id" extra that initData reads.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, EventDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_share, R.id.btn_edit})
    public void onmclick(View view) {
        // The btn_share action mirrors the label updateButtons set: page 1 signs up; page 2 signs
        // up for 100, opens the video editor for 101 and shares for 102.
        switch (view.getId()) {
            case R.id.btn_share:
                if (mViewPager.getCurrentItem() == 1) {
                    //报名
                    signUp();
                } else if (mViewPager.getCurrentItem() == 2) {
                    if (event == null) return;

                    if (event.getAttenderStatus() == 100) {
                        //报名
                        signUp();
                    } else if (event.getAttenderStatus() == 101) {
                        Intent intent = new Intent(getContext(), EditEventVideoActivity.class);
                        intent.putExtra("id", eventId);
                        intent.putExtra("obj", event != null ? event.getStudentPlanning() : null);
                        // 4106 is the request code onActivityResult checks before reloading.
                        startActivityForResult(intent, 4106);

                    } else if (event.getAttenderStatus() == 102) {
                        //分享
                        StudentPlan plan = event.getStudentPlanning();
                        // Sharing needs the plan's url, so without a plan the click does nothing.
                        if (plan == null) return;

                        // Title and description both use the event name, the image is the event
                        // cover url and the link is the plan url.
                        SinglePlatformShare.Resource resource = new SinglePlatformShare.Resource()
                                .setContentType(2)
                                .setTitle(event.getName())
                                .setDescription(event.getName())
                                .setImageUrl(event.getPageUrl())
                                .setUrl(plan.getUrl());

                        SinglePlatformShare.share(getContext(), resource);
                    }
                }
                break;
            case R.id.btn_edit:
                // Opens the same editor as status 101, passing the current plan when there is one.
                Intent intent = new Intent(getContext(), EditEventVideoActivity.class);
                intent.putExtra("id", eventId);
                intent.putExtra("obj", event != null ? event.getStudentPlanning() : null);
                startActivityForResult(intent, 4106);
                break;
        }
    }

    /**
     * Pushes a loaded event into the title, the header image and each page that exists. Buttons
     * are refreshed for whichever page is current, so a reload after sign-up or upload updates the
     * visible bar at once.
     */
    private void bindEvent(EventBean event) {
        if (event == null) {
            return;
        }

        updateButtons(mViewPager.getCurrentItem());
        setTitleText(event.getName());

        ImageLoader.loadImageWithQualityDefault(getContext(), event.getPageUrl(), Quality.Quality75, mImagebg);

        if (introFragment != null) {
            introFragment.loadIntro(event.getMessage());
        }

        if (operateFragment != null) {
            operateFragment.bindOperate(event.getAttenderStatus(), event.getPlanning());
        }

        if (taskFragment != null) {
            taskFragment.bindPlan(event.getAttenderStatus(), event.getStudentPlanning());
        }


    }

}
