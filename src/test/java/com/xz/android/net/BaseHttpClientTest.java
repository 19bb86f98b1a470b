/*
 * Runs BaseHttpClient against a JDK HttpServer on the loopback address and checks what the client
 * sends and how the JSON envelope reaches both the std callback and the handler. The server
 * records each request into received and answers from answers by path. The anonymous client
 * subclass adds the accesstoken header and stores its handler in stopped when onStop runs. request
 * sends a form through requestStd and idles the main looper until stopped is set, so each test can
 * read the callback's StdResponse and the handler's parsed code and data.
 */
package com.xz.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.smart.android.host.HostSdk;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.sun.net.httpserver.HttpServer;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseHandleInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A request through BaseHttpClient to a local server: the envelope's code, message, data and
 * validation reach the std callback and the response handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseHttpClientTest {

    /**
     * Target type for the envelope's data object; only name is read, so {"name":"小红"} fills it.
     */
    static class User {
        String name;
    }

    /**
     * Response body per request path; a path with no entry gets status 500 and an empty body,
     * which is how the /missing test makes an HTTP error.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * The last request as one space-separated line (method, URI, Content-Type, accesstoken, body),
     * compared as a whole string.
     */
    private final AtomicReference<String> received = new AtomicReference<>();
    /**
     * Set by the handler's onStop; request() waits for it to turn non-null, so a test making a
     * second request must first reset it.
     */
    private final AtomicReference<AsyncHttpResponseHandler> stopped = new AtomicReference<>();
    private HttpServer server;
    private BaseHttpClient client;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HostSdk.INSTANCE.init(app, "RELEASE");
        // Port 0 lets the system pick a free port, which the base URL reads back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.set(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + exchange.getRequestHeaders().getFirst("accesstoken") + " " + body);
            String answer = answers.get(exchange.getRequestURI().getPath());
            byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body of
            // unknown length.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The overrides record the handler once it stops and add the accesstoken header that
        // received shows as tok-1.
        client = new BaseHttpClient() {
            @Override
            protected ResponseHandleInterface createHandler(Context context, BaseHttpClient c, String url,
                    RequestParams params, boolean log, boolean sync, Object tag, IParser parser, Gson gson,
                    INetCallBack callback) {
                return new AsyncHttpResponseHandler(context, c, url, params, log, sync, tag, parser, callback) {
                    @Override
                    public void onStop() {
                        stopped.set(this);
                    }
                };
            }

            @Override
            protected Map<String, String> getHeaders() {
                return Collections.singletonMap("accesstoken", "tok-1");
            }
        };
        client.applyBuilder(new BaseHttpClient.Builder()
                .setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Sends path with a form and returns what the std callback got, once the handler stopped. */
    private StdResponse<User> request(String path, boolean viaOnSuccess) throws InterruptedException {
        AtomicReference<StdResponse<User>> got = new AtomicReference<>();
        // viaOnSuccess picks which callback method stores the response, so a test can show that a
        // failed envelope still reaches onSuccess.
        INetStdCallback<StdResponse<User>> callback = viaOnSuccess
                ? new INetStdCallback<StdResponse<User>>() {
                    @Override
                    public void onSuccess(StdResponse<User> response) {
                        got.set(response);
                    }
                }
                : new INetStdCallback<StdResponse<User>>() {
                    @Override
                    public void onResponse(StdResponse<User> response) {
                        got.set(response);
                    }
                };
        client.requestStd(RuntimeEnvironment.getApplication(), path,
                new RequestParams("name", "小明").put("id", 42L), User.class, callback);
        // Every 10 ms the main looper is idled so posted callbacks run; after 10 s without onStop
        // the loop ends and got may still be null.
        long end = System.currentTimeMillis() + 10_000;
        while (stopped.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get();
    }

    @Test
    public void successPostsTheFormAndDeliversTypedData() throws Exception {
        answers.put("/patriarch/app/ok", "{\"code\":20000,\"message\":\"ok\",\"data\":{\"name\":\"小红\"}}");

        StdResponse<User> r = request("/ok", false);

        // The assertion expects the path under /patriarch/app, a urlencoded form in insertion
        // order, 小明 as UTF-8 percent escapes, and the long 42 written plainly.
        assertEquals("POST /patriarch/app/ok application/x-www-form-urlencoded tok-1 "
                + "name=%E5%B0%8F%E6%98%8E&id=42", received.get());
        assertTrue(r.isSuccess());
        assertEquals("小红", r.getData().name);
        // The envelope's code 20000, not the HTTP status 200.
        assertEquals(20000, stopped.get().getResponseCode());
    }

    @Test
    public void failureReachesOnSuccessWithItsMessage() throws Exception {
        answers.put("/patriarch/app/login", "{\"code\":40204,\"message\":\"密码错误\",\"data\":null,"
                + "\"validation\":{\"type\":102}}");

        StdResponse<User> r = request("/login", true);

        assertFalse(r.isSuccess());
        assertEquals("密码错误", r.getMessage());
        assertNull(r.getData());
        assertEquals(102, stopped.get().getResponseData().getValidation().getType());
    }

    @Test
    public void lostTokenAndValidationDialogReachTheHandler() throws Exception {
        answers.put("/patriarch/app/lost", "{\"code\":40001,\"message\":\"请重新登录\",\"data\":null}");
        request("/lost", false);
        assertEquals(40001, stopped.get().getResponseCode());

        // Cleared so the second request waits for its own handler rather than returning at once
        // with the first one's.
        stopped.set(null);
        answers.put("/patriarch/app/ask", "{\"code\":40702,\"message\":\"积分不足\",\"data\":null,\"validation\":"
                + "{\"type\":101,\"title\":\"提示\",\"content\":\"继续?\",\"cancelText\":\"取消\",\"cancelType\":103,"
                + "\"submitText\":\"确定\",\"submitType\":102}}");
        request("/ask", false);
        ValidationModel v = stopped.get().getResponseData().getValidation();
        assertEquals(101, v.getType());
        assertEquals("继续?", v.getContent());
        assertEquals(102, v.getSubmitType());
    }

    @Test
    public void httpErrorGivesAParsedFailureNotNull() throws Exception {
        // No answer is registered for this path, so the server replies 500 with no body; the
        // callback must still get a failed, non-null StdResponse.
        StdResponse<User> r = request("/missing", false);

        assertFalse(r.isSuccess());
        assertFalse(stopped.get().getResponseData().isSuccess());
        assertNull(r.getData());
    }
}
