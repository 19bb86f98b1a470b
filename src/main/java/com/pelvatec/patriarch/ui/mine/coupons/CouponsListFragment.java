/*
 * One coupon tab in a paged list, taking its status and target id from the fragment arguments set
 * by newInstance. initView builds the adapter over a shared list. setRefreshing fetches a page
 * from CommonNetHttpClient.getCouponList and appends it, first clearing the list on a refresh. A
 * tap on a row's button either returns that coupon to the calling activity when a target id is
 * set, or acts on it directly: gift codes go to the clipboard, and other coupons open a course
 * list.
 */
package com.pelvatec.patriarch.ui.mine.coupons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.CommonNetHttpClient;
import com.pelvatec.patriarch.net.model.resdata.CouponsBean;
import com.pelvatec.patriarch.ui.find.FindAllListActivity;
import com.smart.android.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class CouponsListFragment extends BaseRecyclerListFragment {
    /**
     * Sent to the server as the coupon filter; 1 also turns on the adapter's use buttons.
     */
    private int status;
    private CouponsAdapter adapter;
    private ArrayList<CouponsBean> coupons = new ArrayList<>();
    /**
     * Non-zero positive means this screen was opened to pick a coupon, so taps return a result
     * instead of acting.
     */
    private long targetId;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Keys must match those written in newInstance; missing values default to 0.
        targetId = getArguments().getLong("longData", 0);
        status = getArguments().getInt("CouponsStatus", 0);
        getRecyclerListView().setEmptyResId(R.drawable.image_empty_no_data);
        getRecyclerListView().setEmptyText("暂无优惠券");
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CouponsAdapter(getActivity(), status == 1, coupons);
        getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            // A tap while a layout is pending gives -1.
            if (position < 0 || position >= coupons.size()) {
                return;
            }
            CouponsBean couponsBean = coupons.get(position);
            // The chosen coupon goes back under key "obj" as a Serializable, and the host activity
            // finishes right away.
            if (targetId > 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", couponsBean);
                intent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                if (couponsBean.isGIftType()) {
                    // An empty code gives no copy and no toast.
                    if (!TextUtils.isEmpty(couponsBean.getCode())) {
                        Utility.copyToClipboard(getActivity(), couponsBean.getCode());
                        showToast("复制成功");
                    }
                } else {
                    gotoCourseList(couponsBean.getAllable() == 1, couponsBean.getCouponId());
                }
            }
        });
    }

    @Override
    protected void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
        // preparePage decides whether a request should go out at all; when it returns false
        // nothing is fetched.
        if (!preparePage(refresh)) {
            return;
        }
        CommonNetHttpClient.getCouponList(getActivity(), getPageInfo(), status, targetId, new INetCallBack<List<CouponsBean>>() {
            @Override
            public void onResult(ResponseData responseData, @Nullable List<CouponsBean> couponsBeans) {
                finishLoading();
                if (responseData.isSuccess()) {
                    // On refresh the list is cleared only after a successful reply, so a failed
                    // refresh keeps the old rows.
                    if (refresh) {
                        coupons.clear();
                    }
                    coupons.addAll(couponsBeans);
                    adapter.notifyDataSetChanged();
                }
                // This runs on success or failure: an empty list calls hideLoading, otherwise
                // showLoading.
                if (coupons.isEmpty()) {
                    hideLoading();
                } else {
                    showLoading();
                }
            }
        });
    }

    /**
     * 优惠券列表
     */
    public static CouponsListFragment newInstance(int mStatus, long targetId) {
        CouponsListFragment couponsList = new CouponsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CouponsStatus", mStatus);
        bundle.putLong("longData", targetId);
        couponsList.setArguments(bundle);
        return couponsList;
    }

    /**
     * Launches the course list with id 102. The coupon id is added under longData only when the
     * coupon is not valid for all courses.
     */
    private void gotoCourseList(boolean allCourses, long couponsId) {
        Intent intent = new Intent(getActivity(), FindAllListActivity.class);
        intent.putExtra("id", 102);
        if (!allCourses) {
            intent.putExtra("longData", couponsId);
        }
        startActivity(intent);
    }
}
