package com.pelvatec.patriarch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.app.Frame;
import com.pelvatec.patriarch.ui.login.LoginActivity;
import com.pelvatec.patriarch.ui.main.MainActivity;

import com.smart.android.utils.ActivityStackManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * Base of the app's job tests: the app (its AppContext) against the stand-in server, which each
 * test starts in-process with the shipped data on the port hosts.json names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    /** The login screen of the last logIn, to drive its life cycle on. */
    protected static ActivityController<LoginActivity> loginScreen;

    @Before
    public void startServer() throws Exception {
        newProcess();
        server = StubServer.start(18080, Paths.get(StubServer.DEFAULT_DATA));
    }

    @After
    public void stopServer() throws Exception {
        // Runs what the app left queued, such as ButterKnife's static re-enabling of clicks, which
        // the next test would otherwise miss.
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.stop();
        newProcess();
    }

    /**
     * One JVM runs the tests one after the other, each with a new Application, as a new process
     * would have; what the app and its libraries keep per process starts anew as well.
     */
    private static void newProcess() throws Exception {
        Frame.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        GlobalInfo.clearInstance();
        ActivityStackManager.getInstance().finishAllActivities();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /**
     * Logs in on the login screen with phone and password, as a parent does, and returns the
     * intent of the screen the app opens next.
     */
    protected static Intent logIn(String phone, String password) {
        loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        login.findViewById(R.id.tv_switch).performClick();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // ButterKnife takes one click per main-loop turn
        idleFor(100);
        login.findViewById(R.id.btn_login).performClick();
        return waitFor(() -> shadowOf(login).getNextStartedActivity());
    }

    /** Logs in as the shipped data's parent 王芳 (children 101 and 102) and opens the main screen. */
    protected static MainActivity openMainLoggedIn() {
        Intent next = logIn("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Taps a tab of the main screen and returns its fragment once it is there. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T openTab(MainActivity main, int button, int index) {
        main.findViewById(button).performClick();
        return (T) waitFor(() -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("" + index);
            return tab != null && !tab.isDetached() && tab.getView() != null ? tab : null;
        });
    }

    /** The view of a list's row, scrolled into sight and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return waitFor(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    /** The next activity that the given one started, once it has started one. */
    protected static Intent nextStarted(Activity activity) {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /**
     * WeChat on the phone: its package, which the share SDK asks for, and an app for its
     * weixin:// pay links, which the pay screens check for.
     */
    protected static void installWeChat() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(pm).installPackage(wechat);
        ResolveInfo pay = new ResolveInfo();
        pay.activityInfo = new ActivityInfo();
        pay.activityInfo.packageName = wechat.packageName;
        pay.activityInfo.name = "WXPayActivity";
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://wap/pay?")), pay);
    }

    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** What the main thread threw and nothing caught (a crash of the app) while the steps ran. */
    protected static List<Throwable> crashesDuring(Runnable steps) {
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        return crashes;
    }

    /** Steps the app until the value is there (the server's answers arrive on other threads). */
    protected static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            step();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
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
    protected static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in as 王芳 (see openMainLoggedIn) and opens the mine tab of the main screen. */
    protected static MainActivity openMineTab() {
        MainActivity main = openMainLoggedIn();
        main.findViewById(R.id.btn_mine).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("3"));
        idleFor(500);
        return main;
    }

    /** The message of the dialog shown last, a TraditionDialog. */
    /** Steps the app until a dialog of this type is the one showing. */
    protected static <T extends Dialog> T shownDialog(Class<T> type) {
        return waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing() ? type.cast(ShadowDialog.getLatestDialog()) : null);
    }

    protected static String dialogMessage() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.ll_content_container);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
