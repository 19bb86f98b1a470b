/*
 * Pages one kind of find item into a list. newInstance packs the kind and an extra id into the
 * arguments, and initView unpacks them and wires a FindTypeAdapter to the items list.
 * setRefreshing requests a page from the NetApi call for that kind, and each of its callbacks goes
 * to onListLoaded, which updates paging, ends loading and replaces or extends items before
 * notifying the adapter. Taps open the detail screen that matches the kind.
 */
package com.pelvatec.patriarch.ui.find;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.net.NetApi;
import com.pelvatec.patriarch.net.model.FindBean;
import com.pelvatec.patriarch.net.retrofit.PagingHelper;
import com.pelvatec.patriarch.ui.find.event.EventDetailsActivity;
import com.pelvatec.patriarch.ui.find.lesson.LessonDetailsActivity;
import com.pelvatec.patriarch.ui.find.news.NewsDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class FindAllListFragment extends BaseRecyclerListFragment {

    /**
     * Kind code from the "id" argument: 100 activities, 101 news, 102 courses; it picks both the
     * request and how rows are drawn.
     */
    private int type;

    /**
     * Extra id from "longData"; only the course request sends it.
     */
    private long dataId;

    private FindTypeAdapter adapter;
    /**
     * The same list object is handed to the adapter, so changes here appear after
     * notifyDataSetChanged.
     */
    private List<FindBean> items;

    @Override
    protected void onViewReady(View mainView) {
        super.onViewReady(mainView);
    }

    @Override
    protected void initView(@NonNull View view) {
        super.initView(view);

        // Needs the arguments set by newInstance; the keys read here must match the ones written
        // there.
        type = getArguments().getInt("id", 0);
        dataId = getArguments().getLong("longData");

        items = new ArrayList<>();
        adapter = new FindTypeAdapter(this.type, items);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(adapter);
        // itemType is this adapter's fixed kind, so every tap in one list opens the same detail
        // screen, using the id field for that kind.
        adapter.setOnItemClickListener((position, itemType) -> {

            FindBean bean = items.get(position);

            if (itemType == 101) {
                NewsDetailsActivity.start(getActivity(), bean.getInformationId());

            } else if (itemType == 102) {

                LessonDetailsActivity.start(getActivity(), bean.getCourseId());

            } else if (itemType == 100) {

                EventDetailsActivity.start(getActivity(), bean.getActivityId());

            }

        });
    }

    @Override
    protected void setRefreshing(final boolean refreshing) {
        super.setRefreshing(refreshing);
        // preparePage belongs to the base class and decides whether this load goes ahead; on false
        // no request is made.
        if (!preparePage(refreshing)) {
            return;
        }

        // Kinds other than 100, 101 and 102 send no request. Each callback captures refreshing so
        // onListLoaded knows whether to replace or append.
        if (type == 101) {
            NetApi.getInformationList(getActivity(), GlobalInfo.getInstance()
                            .getStudentId2(), getPageInfo(),
                    new INetStdCallback<StdListResponse<FindBean>>() {
                        @Override
                        public void onSuccess(@NonNull StdListResponse<FindBean> response) {
                            onListLoaded(refreshing, response);
                        }
                    });

        } else if (type == 102) {

            NetApi.getCourseList(getActivity(), GlobalInfo.getInstance()
                            .getStudentId2(), dataId, getPageInfo(),
                    new INetStdCallback<StdListResponse<FindBean>>() {
                        @Override
                        public void onSuccess(@NonNull StdListResponse<FindBean> response) {
                            onListLoaded(refreshing, response);
                        }
                    });

        } else if (type == 100) {

            NetApi.getActivityList(getActivity(), GlobalInfo.getInstance()
                            .getStudentId2(), getPageInfo(),
                    new INetStdCallback<StdListResponse<FindBean>>() {
                        @Override
                        public void onSuccess(@NonNull StdListResponse<FindBean> response) {
                            onListLoaded(refreshing, response);
                        }
                    });

        }
    }

    /**
     * Arguments go in a Bundle instead of a constructor so the system can re-create the fragment
     * with them; the keys match those read in initView.
     */
    public static FindAllListFragment newInstance(int id, long longData) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putLong("longData", longData);

        FindAllListFragment fragment = new FindAllListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The server's paging is taken first, so that finishLoading knows whether more pages follow.
     * finishLoading runs on every outcome, including a null or failed response. A failed
     * response or missing data returns before the list is touched, so even a refresh keeps the old
     * rows. A refresh clears the list before adding the new page, while other loads append. A null
     * array on a refresh still leaves the list empty.
     */
    private void onListLoaded(boolean refreshing, StdListResponse<FindBean> response) {
        if (response != null && response.getData() != null) {
            PagingHelper.fillPageInfo(response.getData(), getPageInfo());
        }
        finishLoading();
        if (response == null) {
            return;
        }
        if (response.isSuccess()) {
            StdArrayData<FindBean> data = response.getData();
            if (data == null) {
                return;
            }
            List<FindBean> newItems = data.getArray();
            if (refreshing) {
                items.clear();
            }
            if (newItems != null) {
                items.addAll(newItems);
            }
            adapter.notifyDataSetChanged();
            if (items.isEmpty()) {
                hideLoading();
            } else {
                showLoading();
            }
        }
    }

}
