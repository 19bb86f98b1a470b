package com.pelvatec.patriarch.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * A parent logs in with phone and password against the stand-in server and goes through the four
 * tabs of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() throws Exception {
        StubServer server = StubServer.start(18080, Paths.get(StubServer.DEFAULT_DATA));
        // One unread notice for the parent: with two, the mine tab's notice cell scrolls them on a
        // thread that sleeps on SystemClock, which the test's clock passes through without waiting.
        server.store().edit(db -> {
            for (JsonElement notice : db.getAsJsonArray("notices")) {
                if (notice.getAsJsonObject().get("noticeId").getAsLong() == 2) {
                    notice.getAsJsonObject().getAsJsonArray("readBy").add(1);
                }
            }
            return null;
        });
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void opensTheFourTabsLoggedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_switch).performClick();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // ButterKnife takes one click per main-loop turn
        idleFor(100);
        login.findViewById(R.id.btn_login).performClick();
        Intent next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.btn_drip, R.id.btn_find, R.id.btn_record, R.id.btn_mine};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            String tag = "" + i;
            Fragment tab = waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag));
            idleFor(500);
            assertTrue(tab.isAdded() && !tab.isDetached());
            assertNotNull(tab.getView());
        }
        assertEquals("王芳", ((TextView) main.findViewById(R.id.tvname)).getText().toString());
    }

    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            step();
            T v = value.get();
            if (v != null) {
                return v;
            }
        }
        fail("timed out");
        return null;
    }

    /**
     * Lets the answers of the server arrive and the app's clock move on, so that delayed posts
     * and animations (the pull-to-refresh that loads a list) run.
     */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
