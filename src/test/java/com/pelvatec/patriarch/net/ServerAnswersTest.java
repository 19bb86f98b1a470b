/*
 * Replaces the shared test server on port 18080 with an HttpServer that answers each request with
 * the next queued JSON string and records every request body and header set in arrival order.
 * askOldClient sends a version request through CommonNetHttpClient and waits for it to arrive,
 * while askRetrofit sends pushToken through Retrofit synchronously. An Events subscriber on the
 * default EventBus collects the lost-session codes and version notices, and toasts and dialogs are
 * read from Robolectric's shadows. Each answer must be queued before its request.
 */
package com.pelvatec.patriarch.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.net.retrofit.TeachCenterApiManager;
import com.pelvatec.patriarch.storage.AppData;
import com.pelvatec.patriarch.ui.login.LoginActivity;
import com.pelvatec.patriarch.vendor.eventbus.NewVersionNotifyEvent;
import com.pelvatec.patriarch.vendor.eventbus.ServicerEvent;
import com.pelvatec.patriarch.widget.MyDialog;
import com.smart.android.net.StdResponse;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/**
 * What the app does with the server's answers on both clients (the lost session, a newer version,
 * the server's messages and dialogs, a proxy) and the headers it sends with the session. A server
 * in the test answers what each case needs, in place of the stand-in server.
 */
public class ServerAnswersTest extends AppTest {

    /**
     * Expected to reach subscribers as a ServicerEvent carrying 40001, with no toast.
     */
    private static final String LOST = "{\"code\":40001,\"message\":\"未登录\",\"data\":null}";
    /**
     * Expected to turn into a NewVersionNotifyEvent.VERSION notice; the empty message shows no
     * toast.
     */
    private static final String NEWER = "{\"code\":40000,\"message\":\"\",\"data\":null}";
    /**
     * Validation type 102 is expected to show its message "密码错误" as a toast.
     */
    private static final String TOLD = "{\"code\":40204,\"message\":\"密码错误\",\"data\":null,\"validation\":{\"type\":102}}";
    /**
     * Type 101 asks with a dialog whose buttons carry actions 103 and 102; the test clicks the
     * button with 102, which sends the request again.
     */
    private static final String ASKED = "{\"code\":40002,\"message\":\"\",\"data\":null,\"validation\":{\"type\":101,"
            + "\"title\":\"提示\",\"content\":\"再提交一次？\",\"cancelText\":\"取消\",\"submitText\":\"提交\","
            + "\"cancelType\":103,\"submitType\":102}}";
    /**
     * A plain success answer, used where only the outgoing request matters.
     */
    private static final String DONE = "{\"code\":20000,\"message\":\"\",\"data\":null,\"validation\":{\"type\":100}}";

    private HttpServer canned;
    /**
     * Concurrent collections, because the server thread writes them while the test thread reads
     * them.
     */
    private final Queue<String> answers = new ConcurrentLinkedQueue<>();
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private final List<Headers> headers = new CopyOnWriteArrayList<>();
    /**
     * Registered in cannedServer; AppTest clears the default EventBus after each test, which drops
     * the registration.
     */
    private final Events events = new Events();
    private Activity screen;

    public static class Events {
        public final List<Object> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(ServicerEvent event) {
            // Only the code is kept, so the list compares against plain integers such as 40001.
            seen.add(event.getCode());
        }

        @Subscribe
        public void on(NewVersionNotifyEvent.Version version) {
            seen.add(version);
        }
    }

    @Before
    public void cannedServer() throws Exception {
        // Stopped first because the canned server binds the same port 18080 that the app's clients
        // use.
        StubServer.stop();
        canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        canned.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            headers.add(exchange.getRequestHeaders());
            // One queued answer per request, taken in order; with an empty queue remove() throws
            // and the request gets no answer.
            byte[] answer = answers.remove().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        canned.start();
        // The login screen serves as the context for the old client's calls, dialogs and toasts.
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EventBus.getDefault().register(events);
    }

    @After
    public void stopCanned() {
        canned.stop(0);
    }

    private void askOldClient(String answer) {
        answers.add(answer);
        // The body count before the call lets the wait tell when this request has arrived; idleFor
        // then runs the callbacks posted for its answer.
        int asked = bodies.size();
        CommonNetHttpClient.getVersion(screen, (response, version) -> { });
        waitFor(() -> bodies.size() > asked);
        idleFor(100);
    }

    private StdResponse<Void> askRetrofit(String answer) throws Exception {
        answers.add(answer);
        // execute blocks until the answer is handled, so the events can be checked right after,
        // while a toast still needs the main looper idled.
        return TeachCenterApiManager.getRecordApi().pushToken("t1", "phone").execute().body();
    }

    @Test
    public void theOldClientPassesOnTheLostSessionAndNewerVersionShowsMessagesAndAsksAgain() {
        askOldClient(LOST);
        askOldClient(NEWER);
        assertEquals(List.of(40001, NewVersionNotifyEvent.VERSION), events.seen);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        askOldClient(TOLD);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // the server's dialog: its button of action 102 sends the request again, confirmed
        askOldClient(ASKED);
        MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Queued before the click because the resent request reaches the handler right away.
        answers.add(DONE);
        dialog.findViewById(R.id.yes).performClick();
        // Bodies 0 to 3 are the four earlier requests (LOST, NEWER, TOLD, ASKED), and body 4 is
        // the resend, the only one that carries validation=1.
        waitFor(() -> bodies.size() == 5);
        assertFalse(bodies.get(3).contains("validation=1"));
        assertTrue(bodies.get(4).contains("validation=1"));
    }

    @Test
    public void retrofitPassesOnTheLostSessionShowsMessagesAndSendsNothingThroughAProxy() throws Exception {
        askRetrofit(LOST);
        assertEquals(List.of(40001), events.seen);
        assertEquals("密码错误", askRetrofit(TOLD).getMessage());
        idleFor(100);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // With a JVM proxy set, the client answers locally with "访问异常，使用了代理"; the body count
        // staying at 2 shows no request reached the server.
        System.setProperty("http.proxyHost", "10.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        try {
            StdResponse<Void> local = TeachCenterApiManager.getRecordApi().pushToken("t1", "phone").execute().body();
            assertEquals("访问异常，使用了代理", local.getMessage());
            assertFalse(local.isSuccess());
            assertEquals(2, bodies.size());
        } finally {
            // Cleared in finally so that later tests do not see a proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void bothClientsSendTheDeviceAndTheSession() throws Exception {
        AppData.DEFAULT.setDeviceId("5a7e1c0de0d1ce42");
        askOldClient(DONE);
        Headers out = headers.get(0);
        assertEquals("5a7e1c0de0d1ce42", out.getFirst("devicetoken"));
        assertEquals("103", out.getFirst("apptype"));
        assertEquals("102", out.getFirst("clienttype"));
        // Before login neither session header is sent.
        assertFalse(out.containsKey("accesstoken") || out.containsKey("root"));

        // After this login, with token tok-1 and a student of organisation 11, both clients send
        // the token, and 11 as root and as source.
        GlobalInfo.getInstance().login(new Gson().fromJson("{\"personId\":1,\"accesstoken\":\"tok-1\","
                + "\"students\":[{\"studentId\":101,\"organizeId\":11}]}", UserBean.class));
        askOldClient(DONE);
        askRetrofit(DONE);
        // Header sets 1 and 2 come from the old client and from Retrofit, both sent after the
        // login.
        for (Headers in : headers.subList(1, 3)) {
            assertEquals("tok-1", in.getFirst("accesstoken"));
            assertEquals("11", in.getFirst("root"));
            assertEquals("11", in.getFirst("source"));
            assertEquals("5a7e1c0de0d1ce42", in.getFirst("devicetoken"));
        }
        // an organisation account looking at a centre
        GlobalInfo.getInstance().getUserData().setSuperPersonId(5);
        askRetrofit(DONE);
        // The fourth request, sent once a superPersonId is set, carries 100 in both type headers
        // instead of 103 and 102.
        assertEquals("100", headers.get(3).getFirst("apptype"));
        assertEquals("100", headers.get(3).getFirst("clienttype"));
    }
}
