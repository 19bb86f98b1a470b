/*
 * Lists the user's notices page by page and opens each one on tap. The fragment and NoticeAdapter
 * share one notices list. setRefreshing fetches a page through CommonNetHttpClient, clears or
 * appends into that list, and then asks the adapter to redraw. Tapping an unread row marks it read
 * locally before opening either a sport detail screen or a web page.
 */
package com.pelvatec.patriarch.ui.mine.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.DateTime;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.CommonNetHttpClient;
import com.pelvatec.patriarch.net.model.NoticeeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MineNoticeListFragment extends BaseRecyclerListFragment {

    private NoticeAdapter noticeAdapter;
    /**
     * Shared by reference with NoticeAdapter, so every change must be followed by a notify call.
     */
    private List<NoticeeModel> notices = new ArrayList<>();

    public static MineNoticeListFragment newInstance(){
        return new MineNoticeListFragment();
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        noticeAdapter = new NoticeAdapter(notices);
        getRecyclerView().setAdapter(noticeAdapter);
    }

    @Override
    protected void setRefreshing(final boolean reload) {
        super.setRefreshing(reload);

        // When preparePage rejects the request, no request is sent.
        if (preparePage(reload) == false)
            return;
        CommonNetHttpClient.getNoticeList(getActivity(), false,getPageInfo(), (response, list) -> {
            // Loading is finished first, whether or not the response succeeded.
            finishLoading();
            if (response.isSuccess()) {
                // A reload starts over from an empty list; otherwise the page is appended.
                if (reload) {
                    notices.clear();
                }
                notices.addAll(list);
                noticeAdapter.notifyDataSetChanged();
            }

            // If the list is still empty after a failed or empty response, hideLoading is called.
            if (notices.isEmpty()) hideLoading();
        });
    }

    private static class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder>{

        private List<NoticeeModel> notices;

        public NoticeAdapter(List<NoticeeModel> notices) {
            this.notices = notices;
        }

        @Override
        public void onBindViewHolder(@NonNull NoticeHolder holder, int i) {
            NoticeeModel notice = notices.get(i);
            holder.tvTitle.setText(notice.getTitle());
            holder.tvDate.setText(DateTime.formatTime(notice.getCreateTime()));
            holder.tvOrg.setText(notice.getRootName());

            // Read rows hide the red dot and use color_99 for the title; unread rows show the dot
            // and use color_33.
            if (notice.isRead()) {
                holder.ivUnread.setVisibility(View.GONE);
                holder.tvTitle.setTextColor(holder.tvTitle.getContext().getResources().getColor(R.color.color_99));
            } else {
                holder.ivUnread.setVisibility(View.VISIBLE);
                holder.tvTitle.setTextColor(holder.tvTitle.getContext().getResources().getColor(R.color.color_33));
            }
            holder.itemView.setOnClickListener(v -> {
                // The read flag changes only on the local model; no request is sent here. The
                // redraw then hides the dot.
                if (!notice.isRead()) {
                    // 更新已读状态
                    notice.setReadAble(1);
                    notifyDataSetChanged();
                }
                // Sport pushes open a native detail screen by notice id; every other notice loads
                // its h5url in WebActivity.
                if (notice.isSportPush()) {
                    SportMessageDetalisActivity.Companion.start(v.getContext(),notice.getNoticeId());
                } else {
                    // The session id and organization id go to the web page in an accesstoken/root
                    // string; %d needs getOrganizeId to be an integer type.
                    WebActivity.start(v.getContext(), notice.getH5url(),
                            String.format(
                                    Locale.getDefault(),
                                    "accesstoken=%s;root=%d", GlobalInfo.getInstance().getSessionId(), GlobalInfo.getInstance().getOrganizeId()));
                }
            });
        }

        @NonNull
        @Override
        public NoticeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_notice, viewGroup, false);

            return new NoticeHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return notices.size();
        }

        private static class NoticeHolder extends RecyclerView.ViewHolder {

            private View itemView;
            private TextView tvTitle;
            private TextView tvOrg;
            private TextView tvDate;
            private ImageView ivUnread;

            public NoticeHolder(@NonNull View itemView) {
                super(itemView);
                this.itemView = itemView;
                tvDate = itemView.findViewById(R.id.tvdate);
                tvTitle = itemView.findViewById(R.id.tvcontent);
                tvOrg = itemView.findViewById(R.id.tv_org);
                ivUnread = itemView.findViewById(R.id.iv_red);
            }
        }
    }
}
