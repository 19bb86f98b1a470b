/*
 * Drives the news flow end to end through the UI. From the find tab it opens the first news item,
 * checks its title and its hidden lladd block, and shares it through the dialog's llweixin entry.
 * It then starts NewsDetailsActivity directly with 2 and 3 to check the video fragment and the web
 * fragment. Each next screen is built by hand from the intent that nextStarted reads off the
 * previous one, since Robolectric records started activities rather than launching them. The
 * second test changes the third informations entry on the server before login, so the web page it
 * opens points to another host.
 */
package com.pelvatec.patriarch.ui.find.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.smart.android.ui.web.WebFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: a news item opens from the find page by its type, and is shared to WeChat. */
public class NewsDetailsActivityTest extends AppTest {

    @Test
    public void showsNewsByTypeAndSharesIt() {
        MainActivity main = openMainLoggedIn();
        main.findViewById(R.id.btn_find).performClick();
        RecyclerView news = waitFor(() -> main.findViewById(R.id.rv_news));
        waitFor(() -> news.getChildAt(0)).performClick();
        NewsDetailsActivity text = Robolectric.buildActivity(NewsDetailsActivity.class, nextStarted(main)).setup().get();
        TextView name = text.findViewById(R.id.tvname);
        waitFor(() -> "如何培养孩子的阅读习惯".equals(name.getText().toString()));
        assertEquals(View.GONE, text.findViewById(R.id.lladd).getVisibility());

        installWeChat();
        text.findViewById(R.id.btn_toolbar_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llweixin).performClick();
        // getLastShare reads back the ShareAction that the click built, so the platform, title and
        // link can be checked without a real share taking place.
        ShareAction shared = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("如何培养孩子的阅读习惯", shared.getWeb().getTitle());
        assertTrue(shared.getWeb().getUrl().endsWith("/files/notice.html"));

        NewsDetailsActivity.start(text, 2);
        NewsDetailsActivity video = Robolectric.buildActivity(NewsDetailsActivity.class, nextStarted(text)).setup().get();
        // Start argument 2 leads to a fragment tagged video_newss and a visible lladd block,
        // unlike the first item from the list.
        waitFor(() -> video.getSupportFragmentManager().findFragmentByTag("video_newss"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.lladd).getVisibility());

        NewsDetailsActivity.start(video, 3);
        NewsDetailsActivity web = Robolectric.buildActivity(NewsDetailsActivity.class, nextStarted(video)).setup().get();
        WebFragment page = waitFor(() -> (WebFragment) web.getSupportFragmentManager().findFragmentByTag("web_newss"));
        waitFor(() -> page.getWebViewGlobal());
        String url = shadowOf(page.getWebViewGlobal().getWebView()).getLastLoadedUrl();
        assertTrue(url.endsWith("/files/notice.html"));
        // The page on the app's own host gets the session as an accesstoken cookie; the second
        // test checks that a page on another host gets none.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("accesstoken="));
        assertEquals(View.GONE, web.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void aWebPageOnAnotherHostGetsNoSessionCookie() {
        server.store().edit(db -> {
            db.getAsJsonArray("informations").get(2).getAsJsonObject().addProperty("tweetsLink", "www.example.com/spring.html");
            return null;
        });
        MainActivity main = openMainLoggedIn();
        NewsDetailsActivity.start(main, 3);
        NewsDetailsActivity web = Robolectric.buildActivity(NewsDetailsActivity.class, nextStarted(main)).setup().get();
        WebFragment page = waitFor(() -> (WebFragment) web.getSupportFragmentManager().findFragmentByTag("web_newss"));
        waitFor(() -> page.getWebViewGlobal());
        assertEquals("http://www.example.com/spring.html", shadowOf(page.getWebViewGlobal().getWebView()).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie("http://www.example.com/spring.html"));
    }
}
