/*
 * Checks what the application sets up at start and that the upgrade offer appears when the main
 * screen comes back to the foreground. It first checks the app instance and the picker, video and
 * file loaders. It then logs in, builds the main screen, sends it to the background and back, and
 * skips the offered version. A second round trip must show no new offer.
 */
package com.pelvatec.patriarch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.galterel.upgrade.UpgradeDialog;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.storage.AppData;
import com.pelvatec.patriarch.ui.main.MainActivity;
import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.videoplayer.SuperVideoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import map.android.com.lib.ExplorInit;

/** The app's start (the manifest's AppContext), and the version check each time the app comes back. */
public class AppContextTest extends AppTest {

    @Test
    public void startsItsPartsAndChecksTheVersionWhenTheAppComesBack() {
        // The Robolectric application must be the instance AppContext keeps, which shows the
        // manifest's class ran.
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getInstance());
        ImagePicker picker = ImagePicker.getInstance();
        // The picker allows up to 9 images, with camera and cropping both off.
        assertEquals(9, picker.getMaxSelectLimit());
        assertFalse(picker.isShowCamera() || picker.isCropEnabled());
        assertNotNull(SuperVideoManager.getImageLoader());
        assertNotNull(ExplorInit.getFileLoader());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                logIn("13800000001", "123456")).setup();
        // The login screen is taken down first, leaving only the main screen to go to the
        // background and come back.
        loginScreen.pause().stop().destroy();
        idleFor(300);
        main.pause().stop();
        // restart and resume stand for the app returning, the moment at which the version check is
        // expected to run.
        main.restart().resume();
        UpgradeDialog upgrade = shownDialog(UpgradeDialog.class);
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.tv_skip).getVisibility());
        upgrade.findViewById(R.id.tv_skip).performClick();
        assertFalse(upgrade.isShowing());
        // a skipped version isn't offered again
        main.pause().stop();
        main.restart().resume();
        idleFor(1000);
        // getShownDialogs counts every dialog shown in the test, so a count of 1 means the second
        // return showed none; idleFor(1000) gives the check time to answer first.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpgradeDialog).count());
        // The skip is kept in AppData under the offered version string.
        assertEquals(true, AppData.DEFAULT.isSkipVersion("1.16.0"));
    }
}
