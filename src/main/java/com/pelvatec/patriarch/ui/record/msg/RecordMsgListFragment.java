/*
 * Loads record messages page by page into a recycler list owned by this fragment. setRefreshing
 * first lets preparePage decide whether to load, then requests the page described by getPageInfo.
 * On a result, a refresh replaces the list and a load-more appends to it, after which the adapter
 * is notified and a loading method is chosen by whether the list is empty.
 */
package com.pelvatec.patriarch.ui.record.msg;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.pelvatec.patriarch.net.model.record.RecordMsgBean;
import com.pelvatec.patriarch.net.retrofit.ObserverAdapter;
import com.pelvatec.patriarch.net.retrofit.TeachCenterApiManager;
import com.pelvatec.patriarch.ui.record.adapter.RecordMsgAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecordMsgListFragment extends BaseRecyclerListFragment {
    /**
     * Shared with the adapter; it is edited in place and then the adapter is notified.
     */
    private List<RecordMsgBean> messages;
    private RecordMsgAdapter adapter;

    public static RecordMsgListFragment create() {
        return new RecordMsgListFragment();
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        messages = new ArrayList<>();
        adapter = new RecordMsgAdapter(messages);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        setAdapter(adapter);
    }

    @Override
    protected void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
        // When preparePage returns false, no request is made.
        if (!preparePage(refresh)) return;
        TeachCenterApiManager.listMessages(getPageInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> finishLoading())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<List<RecordMsgBean>>() {
                    @Override
                    public void onNext(List<RecordMsgBean> recordMsgBeans) {
                        finishLoading();
                        // A refresh clears first so page one replaces old rows; otherwise rows are
                        // appended.
                        if (refresh) {
                            messages.clear();
                        }
                        messages.addAll(recordMsgBeans);
                        adapter.notifyDataSetChanged();
                        // hideLoading runs when the merged list is empty, e.g. an empty first
                        // page, and showLoading otherwise.
                        if (messages.isEmpty()) hideLoading();
                        else showLoading();
                    }
                });
    }
}
