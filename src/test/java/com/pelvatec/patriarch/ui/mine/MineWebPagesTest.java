/*
 * Checks that the mine tab's health, feedback and about entries open their activities with the
 * expected page URL and session cookie. The about page's two links must start further activities
 * whose target travels in a "uri" extra. A page's filePreview message, sent through the JavaScript
 * bridge, opens FileLookTXActivity. That activity asks for storage permission, downloads and shows
 * the file, and offers a share chooser. A failed download and an empty URL are each reported by
 * toast. Two helpers pull the WebView out of an activity's container and the uri extra out of an
 * intent.
 */
package com.pelvatec.patriarch.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.GlobalInfo;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.smart.android.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.ui.FileLookTXActivity;

/** The web pages of the mine tab (jobs 54 to 56) and the H5 bridge's document viewer (job 61). */
public class MineWebPagesTest extends AppTest {

    /**
     * Relies on each web activity putting its WebView as the first child of web_view_container;
     * any other view in that slot makes the cast fail.
     */
    private static WebView webView(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.web_view_container)).getChildAt(0);
    }

    private static String uri(Intent intent) {
        // The link activities are checked only through this extra, not through their component.
        return intent.getStringExtra("uri");
    }

    @Test
    public void opensTheHealthClockInFeedbackAndAboutUsWithItsLinks() {
        MainActivity main = openMineTab();
        main.findViewById(R.id.ll_health).performClick();
        Activity health = Robolectric.buildActivity(HealthClockActivity.class, nextStarted(main)).setup().get();
        assertEquals("http://127.0.0.1:18080/h5/health.html", shadowOf(webView(health)).getLastLoadedUrl());
        // The health page's cookie holds the access token alone, with no school part, unlike the
        // notice page opened from the mine tab.
        assertEquals("accesstoken=" + GlobalInfo.getInstance().getSessionId(),
                CookieManager.getInstance().getCookie("http://127.0.0.1:18080/h5/health.html"));

        idleFor(100);
        main.findViewById(R.id.tv_feedback).performClick();
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class, nextStarted(main)).setup().get();
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.tv_toolbar_title)).getText().toString());

        idleFor(100);
        main.findViewById(R.id.tvaboutus).performClick();
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, nextStarted(main)).setup().get();
        // The about page's URL carries the app version and the app type as query parameters.
        assertEquals("http://127.0.0.1:18080/admin/static/h5/about.html?version=1.15.3&apptype=103",
                shadowOf(webView(about)).getLastLoadedUrl());
        about.findViewById(R.id.tvsecret).performClick();
        assertEquals("http://kindercloud.example/privacy/", uri(nextStarted(about)));
        about.findViewById(R.id.tv_agreement).performClick();
        assertEquals("http://127.0.0.1:18080/apph5/#/protocol/altanix", uri(nextStarted(about)));
    }

    /** The page asks the app to show a document: filePreview through the bridge. */
    private static FileLookTXActivity preview(Activity page, String name, String url) {
        // The message is delivered through the JavaScript interface object the shadow recorded, as
        // a page script would send it. The JSON body is built by plain concatenation, so a name or
        // URL containing a quote would break it.
        BridgeWebView web = (BridgeWebView) webView(page);
        ((BridgeWebView.PageMessages) shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE))
                .send("filePreview", "{\"name\":\"" + name + "\",\"url\":\"" + url + "\"}", null);
        // Each call builds a fresh viewer from the activity the page started last.
        return Robolectric.buildActivity(FileLookTXActivity.class, nextStarted(page)).setup().get();
    }

    @Test
    public void aPagesFilePreviewDownloadsShowsAndSharesTheDocument() {
        Application app = RuntimeEnvironment.getApplication();
        // AppConst.WORD_DIR holds the files dir of the first app this JVM ran; a new process has its own
        ExplorInit.init(app, new File(app.getFilesDir(), "word").getPath(), ExplorInit.getFileLoader());
        // AboutUsActivity is built without an intent and serves only as a host page whose WebView
        // is a BridgeWebView.
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // the viewer needs the storage: refused, it says so
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        FileLookTXActivity refused = preview(about, "通知.html", "http://127.0.0.1:18080/files/notice.html");
        // Without the permission, the viewer must request WRITE_EXTERNAL_STORAGE. The test then
        // answers the request as denied itself by calling onRequestPermissionsResult.
        assertArrayEquals(storage, shadowOf(refused).getLastRequestedPermission().requestedPermissions);
        refused.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限申请失败", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted on the application's shadow, the second viewer skips the
        // request and starts the download by itself.
        shadowOf(app).grantPermissions(storage);
        FileLookTXActivity viewer = preview(about, "通知.html", "http://127.0.0.1:18080/files/notice.html");
        // The downloaded file is shown by a view nested inside mSuperFileView; its first child is
        // the TextView with the file details.
        ViewGroup shown = (ViewGroup) ((ViewGroup) viewer.findViewById(map.android.com.lib.R.id.mSuperFileView)).getChildAt(0);
        TextView info = (TextView) shown.getChildAt(0);
        waitFor(() -> info.getText().length() > 0);
        // The saved file is taken as the first entry of the download directory, so that directory
        // must hold only this download.
        File saved = new File(ExplorInit.getDownloadDir()).listFiles()[0];
        // The info text is the file name, a newline and the size in bytes; for the 206-byte file
        // it ends in "206B".
        assertEquals(saved.getName() + "\n" + saved.length() + "B", info.getText().toString());
        assertEquals(206, saved.length()); // the stand-in's notice.html
        // Sharing goes through a system chooser rather than straight to one app.
        viewer.findViewById(map.android.com.lib.R.id.iv_share).performClick();
        Intent chooser = nextStarted(viewer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // no file behind the URL: the download fails; no URL: nothing to show
        FileLookTXActivity missing = preview(about, "计划.pdf", "http://127.0.0.1:18080/files/none.pdf");
        // For this viewer the download is started with the load button, and its failure arrives
        // later, so the toast is waited for.
        missing.findViewById(map.android.com.lib.R.id.tvfile_load).performClick();
        waitFor(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // An empty URL is refused during the viewer's setup, so the toast is checked at once
        // without waiting.
        preview(about, "计划.pdf", "");
        assertEquals("文件获取失败", ShadowToast.getTextOfLatestToast());
    }
}
