/*
 * Starts WebActivity with the "uri", "str" and "cookies" extras. It checks that the page loads in
 * the WebView inside web_view_container, that the title is shown in the toolbar, and that the
 * cookie is set for the page url. Then it fills the WebView's history by hand and checks that back
 * goes back one page while history remains and finishes the activity once it doesn't.
 */
package com.smart.android.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.smart.android.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebActivityTest {

    @Test
    public void opensTheGivenPageWithItsTitleAndCookiesAndStepsBackThroughItsHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("uri", "http://127.0.0.1:18080/h5/health.html")
                .putExtra("str", "健康打卡")
                .putExtra("cookies", "root=11");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        // The WebView is found as the container's first child rather than by an id of its own.
        WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.web_view_container)).getChildAt(0);
        assertEquals("http://127.0.0.1:18080/h5/health.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("健康打卡", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // CookieManager is process-wide, so the cookie set by the activity can be read back here
        // by the page url.
        assertEquals("root=11", android.webkit.CookieManager.getInstance().getCookie("http://127.0.0.1:18080/h5/health.html"));

        // a link followed: back returns to the first page, then closes the screen
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:18080/h5/health.html");
        // With two entries, back is possible once, and afterwards the current url is the first
        // page.
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:18080/h5/record.html");
        activity.onBackPressed();
        assertEquals("http://127.0.0.1:18080/h5/health.html", webView.getUrl());
        assertFalse(activity.isFinishing());
        // No earlier entry remains, so back finishes the activity instead of navigating.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
