package com.pelvatec.patriarch.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.drip.BabyDripActivity;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.record.work.WorkDetailsActivity;
import com.smart.android.dialog.TraditionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A parent comments on a record of the current child, replies to someone's comment and deletes
 * their own, on the timeline, on the record's detail and in the drip tab's life list.
 */
public class RecordCommentTest extends AppTest {

    private JsonObject lastComment() {
        List<JsonObject> all = server.store().list("comments");
        return all.get(all.size() - 1);
    }

    /** Types the text into the comment window that the tap opened and confirms it. */
    private static PopupWindow send(View tap, String text) {
        idleFor(100);
        tap.performClick();
        PopupWindow window = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ((EditText) window.getContentView().findViewById(R.id.et_discuss)).setText(text);
        window.getContentView().findViewById(R.id.tv_confirm).performClick();
        return window;
    }

    private static RecyclerView comments(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.rv_comments);
    }

    @Test
    public void commentsRepliesAndDeletes() {
        MainActivity main = openMainLoggedIn();
        RecyclerView list = RecordRecyListFragmentTest.openTimeline(main).getRecyclerView();

        // blank text is refused; a comment on the life record 1004, which has none yet
        PopupWindow window = send(row(list, 0).findViewById(R.id.iv_comment), "  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) window.getContentView().findViewById(R.id.et_discuss)).setText("吃得真好");
        window.getContentView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> comments(list, 0).getAdapter().getItemCount() == 1);
        assertEquals("王芳: 吃得真好 ", ((TextView) row(comments(list, 0), 0)).getText().toString());
        JsonObject mine = lastComment();
        assertEquals(1004, mine.get("dataId").getAsLong());
        assertEquals(101, mine.get("studentId").getAsLong());

        // a reply to 李强's reply on the work record 1001 goes under the thread's root comment 1
        send(row(comments(list, 2), 1), "谢谢");
        waitFor(() -> comments(list, 2).getAdapter().getItemCount() == 3);
        JsonObject reply = lastComment();
        assertEquals(1, reply.get("parentId").getAsLong());
        assertEquals(2, reply.get("replyPersonId").getAsLong());

        // deleting my own comment, after the confirmation
        idleFor(100);
        row(comments(list, 0), 0).performClick();
        ((TraditionDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitFor(() -> comments(list, 0).getVisibility() == View.GONE);
        assertFalse(server.store().list("comments").stream()
                .anyMatch(c -> c.get("eduCommentId").equals(mine.get("eduCommentId"))));

        // on the record's detail, sent from the keyboard
        row(list, 2).performClick();
        WorkDetailsActivity details = Robolectric.buildActivity(WorkDetailsActivity.class, nextStarted(main)).setup().get();
        TextView count = details.findViewById(R.id.tv_comment);
        waitFor(() -> "评论列表·3".contentEquals(count.getText()));
        EditText edit = details.findViewById(R.id.editcomment);
        edit.setText("很棒");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> "评论列表·4".contentEquals(count.getText()));
        assertEquals("很棒", lastComment().get("comment").getAsString());

        // in the drip tab's life list, on the life record 1004 that has none again
        openTab(main, R.id.btn_drip, 0);
        idleFor(100);
        main.findViewById(R.id.cv_life).performClick();
        BabyDripActivity drip = Robolectric.buildActivity(BabyDripActivity.class, nextStarted(main)).setup().get();
        RecyclerView lives = drip.findViewById(R.id.recycler_view);
        waitFor(() -> lives.getAdapter().getItemCount() > 0);
        send(row(lives, 0).findViewById(R.id.iv_comment), "午睡好");
        waitFor(() -> comments(lives, 0).getAdapter().getItemCount() == 1);
        assertEquals(101, lastComment().get("studentId").getAsLong());
    }
}
