/*
 * Lists the user's attended events for one status code, page by page, through EventAdapter.
 * newInstance stores the code in the arguments, and initView reads it back. initView also sets the
 * click listener before it hands the adapter to the RecyclerView. setRefreshing sends the request:
 * on success a refresh replaces the list and any other load appends to it. Tapping a row opens the
 * event's detail screen by its activity id.
 */
package com.pelvatec.patriarch.ui.mine.event;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.CommonNetHttpClient;
import com.pelvatec.patriarch.net.model.resdata.AttendEventBean;
import com.pelvatec.patriarch.ui.find.event.EventDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class EventListFragment extends BaseRecyclerListFragment {

    private EventAdapter adapter;
    /**
     * The same list object is given to the adapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<AttendEventBean> events = new ArrayList<>();
    private int eventStatus; //报名状态

    /**
     * MyEventActivity passes 0 for its "all" tab and 101, 102 or 103 for the filtered tabs.
     */
    public static EventListFragment newInstance(int status) {
        EventListFragment fragment = new EventListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EventStatus", status);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initView(View view) {
        super.initView(view);
        // If the argument is absent, this falls back to 0, the value the "all" tab uses.
        eventStatus = getArguments().getInt("EventStatus", 0);
        getRecyclerListView().setEmptyResId(R.drawable.image_empty_no_data);
        getRecyclerListView().setEmptyText("暂无活动");
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EventAdapter(getContext(), events);
        adapter.setOnItemClickListener(new EventAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Rejects -1 and stale positions from the adapter, for example a tap that lands
                // while the list is being cleared.
                if (pos < 0 || pos >= events.size()) {
                    return;
                }
                openDetail(events.get(pos));
            }
        });
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    protected void setRefreshing(final boolean refreshing) {
        super.setRefreshing(refreshing);
        // When preparePage returns false, no request is sent for this call.
        if(!preparePage(refreshing)) {
            return;
        }
        // The request carries the paging state, the current student id and this tab's status
        // filter.
        CommonNetHttpClient.getAttendEventList(getContext(), getPageInfo(), GlobalInfo.getInstance().getStudentId2(), eventStatus, new INetCallBack<List<AttendEventBean>>() {
            @Override
            public void onResult(ResponseData responseData, @Nullable List<AttendEventBean> object) {
                // Called before the success check, so the loading state also ends when the request
                // fails.
                finishLoading();
                if(responseData.isSuccess()) {
                    // A refresh drops the old rows first; a non-refresh load appends, so page 2
                    // follows page 1.
                    if (refreshing)
                        events.clear();
                    if (object != null)
                        events.addAll(object);
                    adapter.notifyDataSetChanged();
                }

                if (events.isEmpty()) {
                    hideLoading();
                }
            }
        });

    }

    private void openDetail(AttendEventBean bean) {
        // Rows whose bean has no activity cannot open a detail screen; the adapter also shows
        // those rows blank.
        if (bean == null || bean.getActivity() == null) {
            return;
        }
        EventDetailsActivity.start(getContext(), bean.getActivity().getActivityId());
    }
}
