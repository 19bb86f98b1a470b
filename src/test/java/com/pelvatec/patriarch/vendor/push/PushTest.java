/*
 * Exercises the push entry points against the AppTest server. The main screen starts the push
 * service, whose token gets registered with the person and device id. A notification tap goes
 * through NotificationBizForwardActivity, either via the splash and main screen or straight to its
 * target. RouterHelper maps app paths and web links to activities. The tapped helper builds the
 * forward activity's intent as a notification would, with the JSON payload URL-encoded under
 * "xzintent".
 */
package com.pelvatec.patriarch.vendor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.storage.AppData;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.pelvatec.patriarch.ui.main.SplashActivity;
import com.pelvatec.patriarch.ui.record.msg.RecordMsgListActivity;
import com.pelvatec.patriarch.ui.record.work.WorkDetailsActivity;
import com.pelvatec.patriarch.vendor.router.RouterHelper;
import com.smart.android.fpushgetui.GeTuiPushService;
import com.smart.android.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.List;

/**
 * The push channel that the main screen starts, a tapped notification, and the router that both
 * lead to.
 */
public class PushTest extends AppTest {

    /**
     * After a cold start, the main screen must open RecordMsgListActivity for this route.
     */
    private static final String ROUTE = "/android/teach/messages?studentId=101";

    private static Intent tapped(String route) throws Exception {
        // The route is pasted raw into the JSON string, so it must contain no quote or backslash.
        String json = "{\"type\":1,\"title\":\"新消息\",\"content\":\"老师回复了你\",\"url\":\"" + route + "\"}";
        return new Intent(RuntimeEnvironment.getApplication(), NotificationBizForwardActivity.class)
                .putExtra("xzintent", URLEncoder.encode(json, "utf-8"));
    }

    private static String opened(Activity from) {
        return nextStarted(from).getComponent().getClassName();
    }

    @Test
    public void theMainScreenStartsPushAndTheVendorsTokenReachesTheServer() {
        // A fixed device id, so the registered token can be matched against it below.
        AppData.DEFAULT.setDeviceId("5a7e1c0de0d1ce42");
        openMainLoggedIn();
        // the system runs the push service that the vendor's SDK starts with the token
        Intent service = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Each call to getNextStartedService removes one intent, so the loop skips any other
        // services started earlier until the push service's intent comes up.
        while (!GeTuiPushService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Robolectric doesn't run started services on its own, so the service is created and given
        // its start command by hand.
        Robolectric.buildService(GeTuiPushService.class, service).create().startCommand(0, 1);
        // The supplier yields null while the server holds no token, so the wait ends only once a
        // token has been registered.
        List<JsonObject> tokens = waitFor(() -> server.store().pushTokens().isEmpty() ? null : server.store().pushTokens());
        assertEquals(1, tokens.get(0).get("personId").getAsLong());
        assertEquals("5a7e1c0de0d1ce42", tokens.get(0).get("devicetoken").getAsString());
        // The push token's value comes from the SDK, so only that it is present is checked.
        assertFalse(tokens.get(0).get("pushtoken").getAsString().isEmpty());
    }

    @Test
    public void aTappedNotificationOpensItsRouteWhetherTheAppRunsOrNot() throws Exception {
        // not running: the app starts from the splash, which hands the route to the main screen
        Activity forward = Robolectric.buildActivity(NotificationBizForwardActivity.class, tapped(ROUTE)).setup().get();
        // The forward activity finishes itself once it has handed the tap on.
        assertTrue(forward.isFinishing());
        Intent start = nextStarted(forward);
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        // With the user logged in, the privacy tip off, the stored version code, the storage
        // permission and the server's version set, the splash is expected to start MainActivity
        // next.
        logIn("13800000001", "123456");
        AppData.DEFAULT.setShowPrivacyTips(false);
        AppData.DEFAULT.setVersionCode(1397);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.store().edit(db -> {
            db.getAsJsonObject("version").addProperty("version", "1.15.3");
            return null;
        });
        // The splash is built from the exact intent the forward activity started, so whatever that
        // intent carries reaches the splash and, through it, the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(RecordMsgListActivity.class.getName(), opened(mainScreen));

        // running: the route opens at once
        forward = Robolectric.buildActivity(NotificationBizForwardActivity.class,
                tapped("/android/record/details?recordId=1001&studentId=101")).setup().get();
        // With the app already running from the steps above, no splash is started in between.
        Intent details = nextStarted(forward);
        assertEquals(WorkDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The recordId query parameter arrives as a string extra.
        assertEquals("1001", details.getStringExtra("recordId"));
    }

    @Test
    public void theRouterOpensItsTablesPathsWebLinksAndFallsBackToTheWeb() {
        MainActivity main = openMainLoggedIn();
        // The h5 path carries the target page URL-encoded in its url parameter, and the web screen
        // gets it decoded as the uri extra.
        RouterHelper.route(main, "/android/web/h5?url=http%3A%2F%2F127.0.0.1%3A18080%2Ffiles%2Fnotice.html");
        Intent web = nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/files/notice.html", web.getStringExtra("uri"));

        RouterHelper.route(main, "http://127.0.0.1:18080/files/notice.html");
        web = nextStarted(main);
        // A bare http link also opens the web screen, carrying the session id as an accesstoken
        // cookie.
        assertEquals("accesstoken=" + GlobalInfo.getInstance().getSessionId(), web.getStringExtra("cookies"));

        // a path the table doesn't know opens as a web page
        RouterHelper.route(main, "/android/unknown/page?x=1");
        web = nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The unknown path is passed on as the uri exactly as given, query included.
        assertEquals("/android/unknown/page?x=1", web.getStringExtra("uri"));
    }
}
