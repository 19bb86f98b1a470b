package com.pelvatec.patriarch.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A parent logs in with phone and password against the stand-in server and goes through the four
 * tabs of the main screen; back twice ends the app.
 */
public class MainActivityTest extends AppTest {

    @Test
    public void opensTheFourTabsLoggedInAndBackTwiceEndsTheApp() {
        MainActivity main = openMainLoggedIn();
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

        // back twice within 3 s ends the app
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
