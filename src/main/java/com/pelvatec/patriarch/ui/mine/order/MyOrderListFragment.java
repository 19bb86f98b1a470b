/*
 * Lists the user's orders for one status code, fetched page by page from the server into a list it
 * shares with MyOrderAdapter. A refresh clears the list before adding a page; other loads append.
 * Tapping a row opens the detail screen. Tapping pay edits the order and then opens either the
 * payment web page or the success screen. needRefresh records that the user went into that flow,
 * so the list reloads once when the fragment resumes.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.NetApi;
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.net.model.EventBill;
import com.pelvatec.patriarch.ui.mine.CreateBillSuccessActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListFragment extends BaseRecyclerListFragment {
    /**
     * Sent to getOrderList as the filter. The host passes 0, 101, 102 or 103.
     */
    private int orderStatus;

    private ArrayList<EventBill> bills = new ArrayList<>();
    private MyOrderAdapter adapter;

    /**
     * Set only in confirmBill's success path and cleared in onResume after it triggers a reload.
     */
    private boolean needRefresh;

    /**
     * The status is stored in the arguments bundle, so it survives when the system recreates the
     * fragment. initView reads it back from there.
     */
    public static MyOrderListFragment newInstance(int orderStatus) {
        MyOrderListFragment myOrderListFragment = new MyOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("OrderStatus", orderStatus);
        myOrderListFragment.setArguments(bundle);

        return myOrderListFragment;
    }

    @Override
    protected void initView(View rootView) {

        super.initView(rootView);

        Bundle arguments = getArguments();
        // Falls back to 0 when the key is absent. The code expects arguments to be set, as
        // newInstance does.
        orderStatus = arguments.getInt("OrderStatus", 0);


        getRecyclerListView().setEmptyResId(R.drawable.image_empty_no_data);
        getRecyclerListView().setEmptyText("暂无订单");
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter receives bills itself, not a copy. Changes made in setRefreshing show up
        // after notifyDataSetChanged.
        adapter = new MyOrderAdapter(getActivity(), bills);

        adapter.setOnItemClickListener(new MyOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions index into bills, the same list the adapter draws. A tap while a
                // layout is pending gives -1.
                if (position < 0 || position >= bills.size()) {
                    return;
                }
                openDetail(bills.get(position));
            }

            @Override
            public void onPayClick(int position) {
                if (position < 0 || position >= bills.size()) {
                    return;
                }
                confirmBill(bills.get(position));
            }
        });
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // reload once after returning from the payment flow
        if (needRefresh) {
            finishRefresh();
            needRefresh = false;
        }
    }

    @Override
    protected void setRefreshing(final boolean refreshing) {
        super.setRefreshing(refreshing);

        // The request is skipped when preparePage returns false for this load.
        if (!preparePage(refreshing))
            return;

        NetApi.getOrderList(getActivity(), getPageInfo(), orderStatus, new INetCallBack<List<EventBill>>() {
            @Override
            public void onResult(ResponseData data, @Nullable List<EventBill> result) {
                // Loading is ended before the result is checked, so a failed call also stops the
                // indicator.
                finishLoading();

                if (data.isSuccess()) {
                    // On refresh the old rows are dropped first; otherwise the page is appended.
                    // The list therefore grows by one page per load-more call.
                    if (refreshing)
                        bills.clear();
                    bills.addAll(result);

                    adapter.notifyDataSetChanged();
                }

                if (bills.isEmpty()) {
                    hideLoading();
                } else {
                    showLoading();
                }
            }
        });
    }

    private void openDetail(EventBill StudyRecords) {
        MyOrderDetailActivity.start(getActivity(), StudyRecords);
    }


    /**
     * Sends the order id and its coupon id to editOrder. It acts only on a success response that
     * carries an order. A total above 0 opens the payment web page. A total of 0 or less skips
     * payment and launches the success screen with the order id.
     */
    private void confirmBill(EventBill bill) {
        if (bill != null && bill.getOrder() != null) {
            long id = bill.getOrder().getOrderId();
            long couponId = bill.getOrder().getCrmCouponId();


            NetApi.editOrder(getActivity(), id, couponId, new INetStdCallback<StdResponse<EventBill>>() {
                @Override
                public void onResponse(@NonNull StdResponse<EventBill> data) {

                    if (data.isSuccess()) {
                        if (data.getData() != null && data.getData().getOrder() != null) {
                            BillModel billModel = data.getData().getOrder();

                            // Set before navigating away, so the next onResume after returning
                            // reloads the list.
                            needRefresh = true;

                            if (billModel.getTotal() > 0) {
                                PayWebActivity.start(getActivity(), billModel, true);
                            } else {
                                CreateBillSuccessActivity.launch(getActivity(), billModel.getOrderId());
                            }
                        }
                    }
                }
            });
        }
    }


}
