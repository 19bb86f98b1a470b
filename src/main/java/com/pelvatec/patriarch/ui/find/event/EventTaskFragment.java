/*
 * Task page showing the student's plan: intro text, score, likes with video score, and a player
 * when the plan has a video url. bindPlan shows the empty message instead when there is no plan or
 * the status is 100. It needs initView to have found the views first.
 */
package com.pelvatec.patriarch.ui.find.event;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.videoplayer.ui.SuperBuilder;
import com.smart.android.videoplayer.ui.SuperVideoFragment;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.StudentPlan;

public class EventTaskFragment extends SuperVideoFragment {

    public static EventTaskFragment newInstance() {
        return new EventTaskFragment();
    }


    LinearLayout contentLayout;

    TextView emptyView;

    TextView introView;

    TextView scoreView;

    TextView loveView;


    @Override
    protected void initView(View view) {
        super.initView(view);
        contentLayout = view.findViewById(R.id.llcontent);
        emptyView = view.findViewById(R.id.tv_empty_data);
        introView = view.findViewById(R.id.tv_intro);
        scoreView = view.findViewById(R.id.tv_score);
        loveView = view.findViewById(R.id.tv_love);

        emptyView.setText("还未完成任务");

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_event_task;
    }

    /**
     * Example: a plan with total point 85 shows the score label followed by 85, and the second
     * line puts the like count and the video score into one string.
     */
    public void bindPlan(int status, StudentPlan plan) {
        if (plan == null || status == 100) {
            emptyView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            introView.setText(plan.getMamContent());
            scoreView.setText(String.format("当前评分：%d", plan.getTotalPoint()));
            loveView.setText(String.format("点赞数：%1d+视频打分：%2d", plan.getAmount(), plan.getPoint()));

            if (!TextUtils.isEmpty(plan.getUrl())) {
                // The player gets the plan's video and cover image but does not start by itself.
                applyBuilder(new SuperBuilder().setUrl(plan.getUrl()).setImageUrl(plan.getUrlImage()).setAutoPlay(false));

            }

        }
    }


}
