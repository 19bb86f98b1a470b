/*
 * Shows one ranking list for the type and ID given to newInstance(): the first three entries as a
 * podium, the rest in a RecyclerView, and the current student's own rank in a bottom bar. When the
 * fragment becomes visible, lazyLoad() starts an auto refresh whose listener runs loadData().
 * loadData() sends two independent requests, one for the first page of the list and one for the
 * student's own entry. The list response feeds showTopThree(), which refills the shared rankList
 * that the adapter reads.
 */
package com.pelvatec.patriarch.ui.find.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.widget.refresh.PullRefreshView;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.NetApi;
import com.pelvatec.patriarch.net.model.Rank;

import java.util.ArrayList;
import java.util.List;

public class RankSonListFragment extends BaseFragment {
    @BindView(R.id.llcontent)
    LinearLayout mllContent;
    @BindView(R.id.ll_add)
    LinearLayout mllAdd;
    @BindView(R.id.ivlogo)
    ImageView mLogoIv;
    @BindView(R.id.tvtitle)
    TextView mTitleText;
    @BindView(R.id.tvrank)
    TextView mRankText;
    @BindView(R.id.tvscore)
    TextView mScoreText;
    @BindView(R.id.rv_two)
    RecyclerView rv_two;
    @BindView(com.altanix.patriarch.R.id.pullView)
    PullRefreshView pullView;
    @BindView(com.altanix.patriarch.R.id.llbottom)
    LinearLayout mllBottom;
    /**
     * Read from the "intData" argument and passed through unchanged as the list type in both
     * requests.
     */
    private int type;
    private long rankId;
    /**
     * The same list object the adapter holds; it is changed in place and followed by
     * notifyDataSetChanged().
     */
    private List<Rank> rankList;
    private RankNomalAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_son_list;
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // The keys must match those written by newInstance(), and getArguments() is used without a
        // null check, which holds for instances made there.
        type = getArguments().getInt("intData", 0);
        rankId = getArguments().getLong("longData", 0);
        rankList = new ArrayList<>();
        adapter = new RankNomalAdapter(rankList);
        rv_two.setAdapter(adapter);
        rv_two.setHasFixedSize(true);
        // The list's size is declared independent of its content changes, and it is kept out of
        // nested scroll handling.
        rv_two.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        pullView.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            loadData();
        });
        // Stopping right after the listener is set leaves the view idle until lazyLoad() starts a
        // refresh.
        pullView.stopRefreshing();
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        super.lazyLoad(isVisibleToUser);
        if (isVisibleToUser) {
            // Loading goes through the refresh view, whose listener from initView() calls
            // loadData(), so each time the fragment reports visible it reloads.
            pullView.autoRefresh();
        }
    }

    private void loadData() {
        // Only this callback ends the refresh, whatever the response, so the refresh state does
        // not wait on the own-rank request below.
        NetApi.getRankList(getActivity(), new PageInfo(1, 10), GlobalInfo.getInstance().getStudentId(), rankId, type, new INetStdCallback<StdListResponse<Rank>>() {
            @Override
            public void onResponse(@NonNull StdListResponse<Rank> response) {
                pullView.finishRefresh();
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        StdArrayData<Rank> data = response.getData();
                        showTopThree(data.getArray());
                    }
                }
            }
        });
        // Runs alongside the list request; the content block and bottom bar are made visible only
        // once a non-null own entry arrives, and otherwise keep the visibility the layout gave
        // them.
        NetApi.getRank(getActivity(), GlobalInfo.getInstance().getStudentId(), rankId, type, new INetStdCallback<StdResponse<Rank>>() {
            @Override
            public void onResponse(@NonNull StdResponse<Rank> response) {
                if (response.isSuccess()) {
                    Rank ran = response.getData();
                    if (ran != null) {
                        mllContent.setVisibility(View.VISIBLE);
                        mllBottom.setVisibility(View.VISIBLE);
                        // A non-empty avatar URL is loaded; otherwise a circular bitmap is drawn
                        // from the name at 36dp.
                        if (!TextUtils.isEmpty(ran.getStudentAvatar()))
                            ImageLoader.loadImageWithQuality(getActivity(), ran.getStudentAvatar(), Quality.Quality30, mLogoIv);
                        else
                            mLogoIv.setImageBitmap(RongGenerate.createCircleAvatar(ran.getStudentName(), DisplayUtil.dp2px(getActivity(), 36), 12));
                        mTitleText.setText(ran.getStudentName());
                        mRankText.setText(ran.getRank() + "");
                        mScoreText.setText(ran.getTotalPoint() + "");
                    }
                }
            }
        });
    }

    private void showTopThree(List<Rank> arr) {
        // A null or empty list returns at once, leaving the previous podium and list in place.
        if (arr == null || arr.isEmpty())
            return;
        // With more than three entries, the list is replaced by the response minus its first
        // three, so entries A to E leave D and E in the RecyclerView.
        if (arr.size() > 3) {
            rankList.clear();
            rankList.addAll(arr);
            if (rankList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    rankList.remove(0);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // The podium is rebuilt from scratch on each load.
        mllAdd.removeAllViews();
        // Each podium slot gets a third of the screen width after 30dp is taken off, so on a 1080
        // px screen at density 3 that is (1080 - 90) / 3 = 330 px.
        int imageWidth = (DisplayUtil.getScreenWidth(getActivity()) - DisplayUtil.dp2px(getActivity(), 30)) / 3;
        // Loops over at most three entries, fewer when the list is shorter.
        for (int i = 0; i < (arr.size() > 3 ? 3 : arr.size()); i++) {
            final Rank rank = arr.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_special, null);
            ImageView logoIv = view.findViewById(R.id.ivlogo);
            ImageView numIv = view.findViewById(R.id.ivnum);
            TextView nameText = view.findViewById(R.id.tvname);
            TextView scoreText = view.findViewById(R.id.tvscore);
            // The cast needs ivlogo's parent in item_rank_special to be a RelativeLayout;
            // inflating with a null parent drops only the root view's params, not this child's.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoIv.getLayoutParams();
            // First place is 60dp tall with a 15dp top margin and the others 50dp with 25dp, so
            // every avatar ends 75dp below the top of its slot and all three line up at the
            // bottom.
            if (i == 0) {
                layoutParams.height = DisplayUtil.dp2px(view.getContext(), 60);
                layoutParams.width = imageWidth;
                layoutParams.topMargin = DisplayUtil.dp2px(view.getContext(), 15);
            } else {
                layoutParams.height = DisplayUtil.dp2px(view.getContext(), 50);
                layoutParams.width = imageWidth;
                layoutParams.topMargin = DisplayUtil.dp2px(view.getContext(), 25);
            }
            logoIv.setLayoutParams(layoutParams);
            // Without an avatar URL, the circle drawn from the name is sized to this slot's
            // height.
            if (!TextUtils.isEmpty(rank.getStudentAvatar()))
                ImageLoader.loadImageWithQuality(getActivity(), rank.getStudentAvatar(), Quality.Quality30, logoIv);
            else
                logoIv.setImageBitmap(RongGenerate.createCircleAvatar(rank.getStudentName(), layoutParams.height, 16));
            nameText.setText(rank.getStudentName());
            scoreText.setText(rank.getTotalPoint() + "");
            // second place goes to the left of first place
            if (i == 0) {
                numIv.setImageResource(R.drawable.image_rank_no1);
                mllAdd.addView(view);
            } else if (i == 1) {
                numIv.setImageResource(R.drawable.image_rank_no2);
                mllAdd.addView(view, 0);
            } else {
                // Third place is appended after first, so three entries end as 2, 1, 3 from left
                // to right and two entries as 2, 1.
                numIv.setImageResource(R.drawable.image_rank_no3);
                mllAdd.addView(view);
            }
        }
        // A single entry is centered, while two or three are only centered vertically.
        if (arr.size() == 1) {
            mllAdd.setGravity(Gravity.CENTER);
        } else {
            mllAdd.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * The type and ID go into the arguments under "intData" and "longData", which onViewReady()
     * reads back.
     */
    public static RankSonListFragment newInstance(int type, long rankId) {
        RankSonListFragment fragment = new RankSonListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intData", type);
        bundle.putLong("longData", rankId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
