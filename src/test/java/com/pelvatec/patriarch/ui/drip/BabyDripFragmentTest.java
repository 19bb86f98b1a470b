/*
 * Checks the drip tab on MainActivity against the test server's store. The first test reads the
 * shown day, adds a door record and pulls to refresh. The second leaves the tab while a pull's
 * answer is held back. The third logs in an account whose child link was removed. Store changes go
 * through server.store().edit with a lambda that returns null.
 */
package com.pelvatec.patriarch.ui.drip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.smart.android.utils.DateTime;
import com.smart.android.widget.refresh.PullRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The drip tab shows the current child's day from the server, and each pull shows what changed.
 */
public class BabyDripFragmentTest extends AppTest {

    @Test
    public void showsTheDayAndRefreshesOnPull() {
        MainActivity main = openMainLoggedIn();
        TextView out = main.findViewById(R.id.tv_outtime), steps = main.findViewById(R.id.tv_step);
        PullRefreshView pull = main.findViewById(R.id.pullView);
        // Waiting for both the steps text and the pull view back at None makes sure the first load
        // has arrived and ended before any field is read.
        waitFor(() -> "3567".contentEquals(steps.getText()) && pull.getState() == RefreshState.None);
        // child 101 today: in at the gate 08:02, not out yet; 356700 steps, 12300 calories (÷100)
        assertEquals("123", ((TextView) main.findViewById(R.id.tv_energy)).getText().toString());
        assertEquals("08:02", ((TextView) main.findViewById(R.id.tv_intime)).getText().toString());
        assertEquals("未签到", out.getText().toString());
        assertEquals("存在异常项", ((TextView) main.findViewById(R.id.tv_health)).getText().toString());
        assertEquals("今日已消毒2次", ((TextView) main.findViewById(R.id.tv_disinfect)).getText().toString());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_health)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.rv_life)).getAdapter().getItemCount());

        long now = System.currentTimeMillis();
        // The added record for student 101 at time now, with status 101, is what the next pull
        // shows in the out field. So status 101 is the value this screen reads as leaving.
        server.store().edit(db -> {
            JsonObject door = new JsonObject();
            door.addProperty("studentId", 101);
            door.addProperty("status", 101);
            door.addProperty("time", now);
            db.getAsJsonArray("doorRecords").add(door);
            return null;
        });
        pull.autoRefresh();
        // Waits until the out text leaves its not-signed-in value and the refresh has ended, then
        // compares it with now formatted as a time.
        waitFor(() -> !"未签到".contentEquals(out.getText()) && pull.getState() == RefreshState.None);
        assertEquals(DateTime.formatTime(now), out.getText().toString());
    }

    @Test
    public void aDayAnsweredAfterTheTabIsLeftIsDropped() {
        MainActivity main = openMainLoggedIn();
        PullRefreshView pull = main.findViewById(R.id.pullView);
        waitFor(() -> pull.getState() == RefreshState.None);
        // crashesDuring gathers what was thrown while the block ran; an empty list means the held
        // answer arriving after the tab switch threw nothing.
        assertEquals(Collections.emptyList(), crashesDuring(() -> {
            // the server holds its answer to the pull until the find tab is shown
            server.store().edit(db -> {
                // The pull and the switch to the find tab both run inside the edit lambda, before
                // it returns. The 1000 ms idle after the edit gives the held answer time to come
                // back.
                pull.autoRefresh();
                idleFor(1000);
                main.findViewById(R.id.btn_find).performClick();
                idleFor(200);
                return null;
            });
            idleFor(1000);
        }));
    }

    @Test
    public void asksNothingWithoutAChild() {
        // 赵敏 without her child 103
        server.store().edit(db -> db.getAsJsonArray("families").remove(4));
        // With the fifth families entry removed by the edit above, this account logs in with no
        // child linked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000003", "123456")).setup().get();
        PullRefreshView pull = main.findViewById(R.id.pullView);
        idleFor(1000);
        // A full second later the pull view is still at None, so no refresh was started for this
        // account.
        assertEquals(RefreshState.None, pull.getState());
        // a request for student 0 would be refused with a toast
        assertNull(ShadowToast.getLatestToast());
    }
}
