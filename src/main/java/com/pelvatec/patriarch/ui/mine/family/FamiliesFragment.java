/*
 * Shows the current student's family contacts as a paged list loaded from FamilyApi, and lets a
 * main-able student edit or delete entries. initView builds a ContactsAdapter whose listener
 * exists only when GlobalInfo's student is main-able. setRefreshing fetches one page and hands it
 * to the adapter, which clears its list on reload and appends otherwise. A long press opens a
 * delete confirmation. A successful delete, or an OK result from EditFamiliesActivity, reloads
 * from the first page. The adapter owns the list it displays, so items reach the screen only
 * through replaceItems.
 */
package com.pelvatec.patriarch.ui.mine.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altanix.patriarch.R;
import com.smart.android.dialog.TraditionDialog;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.net.model.StudentModel;
import com.pelvatec.patriarch.net.retrofit.ObserverAdapter;
import com.pelvatec.patriarch.net.retrofit.PagingHelper;
import com.pelvatec.patriarch.ui.mine.family.net.FamilyApi;
import com.pelvatec.patriarch.ui.mine.family.net.FamilyDTO;
import com.pelvatec.patriarch.utils.ViewExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FamiliesFragment extends BaseRecyclerListFragment {
    private ContactsAdapter adapter;

    public static FamiliesFragment newInstance() {
        Bundle bundle = new Bundle();

        FamiliesFragment fragment = new FamiliesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initView(View parent) {
        super.initView(parent);

        // A missing student counts as not main-able, so the adapter gets a null listener and taps
        // and long presses do nothing.
        final StudentModel stuInfo = GlobalInfo.getInstance().getStudent();
        final boolean canOperate = (stuInfo != null) ? stuInfo.isMainAble() : false;
        adapter = new ContactsAdapter(new ArrayList<FamilyDTO>(), canOperate ? new OnClickListener() {
            @Override
            public void onItemClick(View view, FamilyDTO data) {
                // The contact id and this fragment are handed to the edit screen; results carrying
                // EditFamiliesActivity.REQUEST_CODE are handled in onActivityResult.
                EditFamiliesActivity.launch(view.getContext(), data.getId(), FamiliesFragment.this);
            }

            @Override
            public void onItemLongClick(View view, FamilyDTO data) {
                showDeleteDialog(view, data);
            }
        } : null);
        setAdapter(adapter);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(parent.getContext()));
    }

    @Override
    protected void setRefreshing(final boolean reload) {
        super.setRefreshing(reload);

        // When preparePage rejects the request, the loading state is still finished before
        // returning.
        if (preparePage(reload) == false) {
            finishLoading();
            return;
        }
        // The same PageInfo that supplies size and page number is later filled from the response
        // by PagingHelper.
        final PageInfo pageInfo = getPageInfo();

        // The request runs on the io scheduler and delivers on the main thread. Loading ends on
        // completion or on error, and AutoDispose ties the subscription to this fragment's
        // lifecycle.
        FamilyApi.getFamilyService().listFamilies(pageInfo.getSize(), pageInfo.getPageNum(), GlobalInfo.getInstance().getStudentId2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this :: finishLoading)
                .doOnError(e -> finishLoading())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<StdListResponse<FamilyDTO>>() {
                    @Override
                    public void onNext(StdListResponse<FamilyDTO> resp) {
                        if (resp.isSuccess()) {
                            final StdArrayData<FamilyDTO> data = resp.getData();
                            if (data == null)
                                return;
                            // Paging data is copied into pageInfo even when the array turns out to
                            // be null.
                            PagingHelper.fillPageInfo(data, pageInfo);

                            final List<FamilyDTO> array = data.getArray();
                            if (array == null)
                                return;
                            // With reload true the page replaces the list; with reload false it is
                            // appended.
                            adapter.replaceItems(array, reload);
                        }

                        // This check also runs for a failed response, using whatever items the
                        // adapter already holds.
                        final List<FamilyDTO> items = adapter.getItems();
                        if ((items == null) || items.isEmpty()) hideLoading();
                        else showLoading();
                    }
                });
    }

    /**
     * Asks for confirmation showing the contact's name. Only the positive button deletes, and it
     * then closes the dialog.
     */
    private void showDeleteDialog(View view, FamilyDTO data) {
        new TraditionDialog.Builder(view.getContext())
                .setPositiveButton("删除", (dialog, i) -> {
                    deleteFamily(data.getId());
                    dialog.dismiss();
                })
                .setNegativeText("取消")
                .setTitle("提示")
                .setMessage("是否删除" + data.getName() + "?")
                .create()
                .show();
    }

    /**
     * A successful delete shows a toast and reloads from the first page. A failed response is
     * ignored without any message.
     */
    private void deleteFamily(long familyId) {
        FamilyApi.getFamilyService().deleteFamily(familyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<StdResponse<Void>>() {
                    @Override
                    public void onNext(StdResponse<Void> resp) {
                        if (resp.isSuccess() == false) return;

                        ToastUtils.show("删除成功!");
                        setRefreshing(true);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;

        // Only results of the edit screen trigger a reload.
        if (requestCode == EditFamiliesActivity.REQUEST_CODE) {
            setRefreshing(true);
        }
    }

    private static class CHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvRelation;
        private TextView tvPhone;

        CHolder(@NonNull View view) {
            super(view);

            tvName = view.findViewById(R.id.tv_name);
            tvRelation = view.findViewById(com.pelvatec.patriarch.R.id.tv_relation);
            tvPhone = view.findViewById(com.pelvatec.patriarch.R.id.tv_phone);
        }
    }

    private interface OnClickListener {
        void onItemClick(View view, FamilyDTO data);
        void onItemLongClick(View view, FamilyDTO data);
    }

    /**
     * Binds each FamilyDTO to an item_contacts row. It displays the very list it was constructed
     * with, so replaceItems changes that list in place.
     */
    private static class ContactsAdapter extends RecyclerView.Adapter<CHolder> {
        private final List<FamilyDTO> items;
        private final OnClickListener listener;

        ContactsAdapter(@NonNull List<FamilyDTO> items, @NonNull OnClickListener onClickListener) {
            this.items = items;
            this.listener = onClickListener;
        }

        @NonNull
        @Override
        public CHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.pelvatec.patriarch.R.layout.item_contacts, viewGroup, false);

            return new CHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CHolder vh, int i) {
            final FamilyDTO data = items.get(i);
            // A null entry leaves the recycled row's earlier texts and listeners in place.
            if (data == null) {
                return;
            }
            vh.tvName.setText(data.getName());
            vh.tvRelation.setText(data.getRelationForDisplay());
            vh.tvPhone.setText(data.getPhoneForDisplay());
            // Taps go through ViewExt's debounced listener, which holds the row weakly. With a
            // null listener a tap does nothing.
            ViewExt.setDebouncedClickListener(new WeakReference<>(vh.itemView), view -> {
                if (listener != null)
                    listener.onItemClick(view, data);
            });

            vh.itemView.setOnLongClickListener(view -> {
                if (listener != null)
                    listener.onItemLongClick(view, data);
                // Returning true consumes the long press even when there is no listener.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        List<FamilyDTO> getItems() {
            return items;
        }

        /**
         * When given its own list, nothing is added and only a refresh is signalled. Otherwise
         * reload clears first; for example, 10 items plus a page of 10 with reload false gives 20,
         * and with reload true gives 10.
         */
        void replaceItems(List<FamilyDTO> array, boolean reload) {
            if (array != items) {
                if (reload) {
                    items.clear();
                }
                items.addAll(array);
            }
            notifyDataSetChanged();
        }
    }
}
