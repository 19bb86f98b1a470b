/*
 * Operations page: a video player from SuperVideoFragment above a list of plan entries, with an
 * empty message shown instead when there is no planning or the status is 100. initView must run
 * before bindOperate, which uses the views and adapter it creates. The adapter shares the
 * fragment's planInfos list, so bindOperate refills that list in place and notifies the adapter
 * rather than building a new one.
 */
package com.pelvatec.patriarch.ui.find.event;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.videoplayer.ui.SuperBuilder;
import com.smart.android.videoplayer.ui.SuperVideoFragment;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.EventOperateBean;
import com.pelvatec.patriarch.net.model.PlanInfo;
import com.pelvatec.patriarch.widget.UrlImageGetter;

import java.util.ArrayList;
import java.util.List;

public class EventOperateFragment extends SuperVideoFragment {

    private EventInfoAdapter adapter;
    /**
     * The same list instance the adapter holds: replace its contents, not the reference, or the
     * adapter keeps showing the old list.
     */
    private List<PlanInfo> planInfos;

    public static EventOperateFragment newInstance() {
        return new EventOperateFragment();
    }

    TextView emptyView;

    RecyclerView planRecycler;

    @Override
    protected void initView(View view) {
        super.initView(view);
        emptyView = (TextView) view.findViewById(R.id.tv_empty_data);

        planRecycler = view.findViewById(R.id.recyclerview);

        // The text reads "viewable after sign-up"; bindOperate shows it when there is nothing to
        // display.
        emptyView.setText("报名后可查看");


        planInfos = new ArrayList<>();
        adapter = new EventInfoAdapter(planInfos);
        planRecycler.setAdapter(adapter);
        // Nested scrolling is off so the list moves with its scrolling parent.
        planRecycler.setNestedScrollingEnabled(false);
        planRecycler.setHasFixedSize(true);


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_event_operate;
    }

    /**
     * For any status except 100 with a planning present, the player and the list are shown only
     * when they have data. An empty video url or an empty list leaves that view's visibility, and
     * the list's old contents, as they were.
     */
    public void bindOperate(int status, EventOperateBean planning) {
        if (planning == null || status == 100) {
            emptyView.setVisibility(View.VISIBLE);
            getPlayer().setVisibility(View.GONE);
            planRecycler.setVisibility(View.GONE);
        } else {

            emptyView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(planning.getVideo())) {
                getPlayer().setVisibility(View.VISIBLE);
                // The player is configured but not started.
                applyBuilder(new SuperBuilder().setUrl(planning.getVideo())
                        .setAutoPlay(false));
            }

            if (planning.getPlanInf() != null && !planning.getPlanInf().isEmpty()) {
                planRecycler.setVisibility(View.VISIBLE);
                planInfos.clear();
                planInfos.addAll(planning.getPlanInf());
                adapter.notifyDataSetChanged();
            }


        }


    }

    /**
     * Adapter over a list the fragment owns; count and binding read straight from it.
     */
    public static class EventInfoAdapter extends RecyclerView.Adapter<EventInfoAdapter.InfoHolder> {

        private List<PlanInfo> items;

        public EventInfoAdapter(List<PlanInfo> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull InfoHolder infoHolder, int i) {
            PlanInfo entity = items.get(i);
            infoHolder.titleView.setText(entity.getName());
            if (entity.isHtmlText()) {
                // HTML content is parsed with an image getter built from the content view, so
                // inline images go to that TextView; plain content is set as it is.
                infoHolder.contentView.setText(Html.fromHtml(entity.getContent(), new UrlImageGetter(infoHolder.contentView), null));
            } else {
                infoHolder.contentView.setText(entity.getContent());

            }
        }

        @NonNull
        @Override
        public InfoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_event_planinfo, viewGroup, false);
            return new InfoHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class InfoHolder extends RecyclerView.ViewHolder {

            private TextView titleView, contentView;

            public InfoHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                contentView = itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
