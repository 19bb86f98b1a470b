/*
 * Walks against the AppTest server from the unread badge on the timeline's first row, to the
 * comment message list, and on to one message's record. There it likes the record and posts a
 * comment, and finally checks the router path to the list. Each screen is built from the intent
 * the previous screen started. waitFor polls until the asynchronous loads have filled the views
 * being checked.
 */
package com.pelvatec.patriarch.ui.record.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.record.RecordRecyListFragment;
import com.pelvatec.patriarch.vendor.router.RouterHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The unread comment messages: their count on the timeline's first row, their list, and a
 * message's record, liked and commented on there.
 */
public class RecordMsgListActivityTest extends AppTest {

    @Test
    public void badgeListAndAMessagesRecord() {
        MainActivity main = openMainLoggedIn();
        RecordRecyListFragment tab = openTab(main, R.id.btn_record, 2);
        RecyclerView timeline = tab.getRecyclerView();
        // The badge lives in the first row, so the rows must have loaded before the badge can be
        // looked up.
        waitFor(() -> timeline.getAdapter().getItemCount() > 0);
        // one of the parent's two messages is unread
        TextView badge = row(timeline, 0).findViewById(R.id.tv_msg);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1条新消息", badge.getText().toString());
        idleFor(100);
        badge.performClick();
        // The click hides the badge at once, before the list screen has even been built.
        assertEquals(View.GONE, badge.getVisibility());
        RecordMsgListActivity messages = Robolectric.buildActivity(RecordMsgListActivity.class, nextStarted(main)).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        // The list shows both of the parent's messages, read and unread, not only the one counted
        // on the badge.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("来源：粉红塔", ((TextView) row(list, 0).findViewById(R.id.tv_from)).getText().toString());

        // the message's record: the work 1001, liked and commented on
        row(list, 0).performClick();
        RecordMsgDetailsActivity details = Robolectric.buildActivity(RecordMsgDetailsActivity.class, nextStarted(messages)).setup().get();
        RecyclerView record = details.findViewById(R.id.recycler_view);
        // The detail screen shows the message's record as a single row.
        waitFor(() -> record.getAdapter().getItemCount() == 1);
        TextView like = row(record, 0).findViewById(R.id.tv_like);
        idleFor(100);
        like.performClick();
        // The row is looked up anew on each check, so the text read belongs to the row shown now,
        // even if the row was rebound after the like.
        waitFor(() -> "2".contentEquals(((TextView) row(record, 0).findViewById(R.id.tv_like)).getText()));
        row(record, 0).findViewById(R.id.iv_comment).performClick();
        // The comment input opens as a popup window, which the shadow application returns once it
        // has been shown.
        PopupWindow window = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ((EditText) window.getContentView().findViewById(R.id.et_discuss)).setText("收到");
        window.getContentView().findViewById(R.id.tv_confirm).performClick();
        // Seeing three items in the row's nested comment list is how the test knows the posted
        // comment has arrived.
        waitFor(() -> ((RecyclerView) row(record, 0).findViewById(R.id.rv_comments)).getAdapter().getItemCount() == 3);

        // the router's path to the list
        RouterHelper.route(main, "/android/teach/messages");
        // The route starts the list screen itself.
        assertEquals(RecordMsgListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
