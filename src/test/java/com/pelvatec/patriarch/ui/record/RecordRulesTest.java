/*
 * Checks three record rules on a plain Robolectric activity with the app theme, with no server
 * involved. It checks which holder class ItemHolderFactory builds for each record type and whether
 * RecordHelperKt.openDetail starts WorkDetailsActivity for that type. It checks the id lists
 * RecordFilterPopupWindow reports to its listener, and which comment WorkCommentAdapter hands its
 * listener when a row is tapped. The tap helper stands in for a laid-out RecyclerView: it creates,
 * binds and clicks one holder directly.
 */
package com.pelvatec.patriarch.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.record.CommentBean;
import com.pelvatec.patriarch.net.model.record.RecordBean;
import com.pelvatec.patriarch.ui.record.adapter.WorkCommentAdapter;
import com.pelvatec.patriarch.ui.record.recordholder.ItemHolderFactory;
import com.pelvatec.patriarch.ui.record.work.WorkDetailsActivity;
import com.pelvatec.patriarch.widget.RecordFilterPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules under the timeline: which row and which detail a record's type gets, what the filter
 * reports, and under which comment a reply goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordRulesTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity; the
     * instance initializer below then sets the theme before any test method runs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    {
        // The app theme is set right after the activity is built, so views created from this
        // activity in the tests get it.
        activity.setTheme(R.style.AppTheme);
    }

    /** Binds the row of a list's adapter and taps it, as a laid-out list would. */
    private static void tap(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, RecyclerView parent, int position) {
        // The view type comes from the adapter at that position, so a multi-type adapter gets the
        // same holder it would in a list; binding before the click means any listener set while
        // binding is in place.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    @Test
    public void eachTypeHasItsRowAndOnlySomeADetail() {
        FrameLayout parent = new FrameLayout(activity);
        // The three collections line up index by index: types[i] must yield holders[i], so type
        // 103 is built as a SportHolder; types 99, 101 and 104 are left out of withDetail, so
        // openDetail must start nothing for them.
        int[] types = {99, 100, 101, 103, 104, 112, 118, 119, 120};
        String[] holders = {"BottomHolder", "MengWorkHolder", "ExpressionHolder", "SportHolder", "LifeHolder",
                "MassMessageHolder", "TrendsHolder", "EvaluationHolder", "MorningCheckHolder"};
        List<Integer> withDetail = Arrays.asList(100, 103, 112, 118, 119, 120);
        for (int i = 0; i < types.length; i++) {
            assertEquals(holders[i], ItemHolderFactory.create(parent, types[i]).getClass().getSimpleName());
            RecordBean record = new RecordBean();
            record.setType(types[i]);
            record.setRecordId(7L);
            // Every type uses the same record id, so any difference in what starts comes from the
            // type alone.
            RecordHelperKt.openDetail(activity, record);
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own openDetail started, and a type with no detail yields null.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (withDetail.contains(types[i])) {
                assertEquals(WorkDetailsActivity.class.getName(), next.getComponent().getClassName());
                // The default of 0 matches none of the listed types, so the assertion fails if the
                // type isn't passed on.
                assertEquals(types[i], next.getIntExtra("intData", 0));
            } else {
                assertNull(next);
            }
        }
    }

    @Test
    public void theFilterReportsOneTypeOrNone() {
        List<ArrayList<Long>> reported = new ArrayList<>();
        RecordFilterPopupWindow filter = new RecordFilterPopupWindow(activity);
        filter.setListener((ids, date) -> reported.add(ids));
        // the type picked before (运动课程) stays until another is tapped
        filter.setSelection(new ArrayList<>(Arrays.asList(103L)), 0);
        // The shadow application returns the latest popup shown, and its content view is searched
        // by id.
        filter.show(activity.findViewById(android.R.id.content));
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView grid = popup.findViewById(R.id.rv_type);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        // The first confirm, before any tap, reports the preselected 103 unchanged.
        popup.findViewById(R.id.btn_next).performClick();
        tap(adapter, grid, 2); // 生活记录
        tap(adapter, grid, 3); // 课堂表现 in its place
        // Tapping position 3 after position 2 replaces the selection instead of adding to it, so
        // this report holds only 101.
        popup.findViewById(R.id.btn_next).performClick();
        tap(adapter, grid, 3); // tapped again: none
        popup.findViewById(R.id.btn_next).performClick();
        // The three reports in order: the preselection, the single replacement, and the empty list
        // after the second tap on the same cell cleared it.
        assertEquals("[[103], [101], []]", reported.toString());
    }

    @Test
    public void aReplyGoesUnderItsThreadsRoot() {
        // The reply's parentId 1 points at the root's eduCommentId 1, which makes a thread of two.
        CommentBean root = new CommentBean(), reply = new CommentBean();
        root.setEduCommentId(1L);
        root.setPersonName("李强");
        reply.setEduCommentId(2L);
        reply.setParentId(1L);
        reply.setPersonName("王芳");
        WorkCommentAdapter adapter = new WorkCommentAdapter(Arrays.asList(root, reply));
        List<CommentBean> targets = new ArrayList<>();
        adapter.setOnCommentListener((view, comment) -> targets.add(comment));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The raw cast lets the adapter's own holder type fit the helper's generic parameter.
        tap((RecyclerView.Adapter) adapter, list, 0);
        tap((RecyclerView.Adapter) adapter, list, 1);
        // Tapping the root hands the listener a comment whose parentId is the root's id 1 and
        // whose hint names the root's author.
        assertEquals(Long.valueOf(1), targets.get(0).getParentId());
        assertEquals("回复:李强", targets.get(0).getHint());
        // Tapping the reply also gives parentId 1, not the reply's own id 2, so replies stay one
        // level under the thread's root.
        assertEquals(Long.valueOf(1), targets.get(1).getParentId());
    }
}
