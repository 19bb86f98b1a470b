/*
 * Runs SplashActivity through its start sequence: a privacy consent dialog, the storage
 * permission, the version check with its UpgradeDialog, the guide on a fresh install, the startup
 * ad, and finally login or main. Flags in AppData (privacy tips, version code, device id) and
 * server data edited before launch decide which steps appear. A second launch in the same test
 * shows what the first one stored. Each screen the splash starts is built from the recorded
 * intent, and answerStorage gives the system's permission answer by hand.
 */
package com.pelvatec.patriarch.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.galterel.upgrade.UpgradeDialog;
import com.pelvatec.patriarch.AppTest;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.storage.AppData;
import com.pelvatec.patriarch.net.model.resdata.ADBean;
import com.pelvatec.patriarch.ui.ad.ADActivity;
import com.pelvatec.patriarch.ui.ad.ADDetailActivity;
import com.pelvatec.patriarch.ui.login.GuideActivity;
import com.pelvatec.patriarch.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The start: privacy consent, storage, the version check, the guide, the ad, then login or main. */
public class SplashActivityTest extends AppTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * A fixed ANDROID_ID lets the tests check that the device id AppData stores is taken from it.
     */
    @Before
    public void phone() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Returns the latest dialog only while it is showing and null otherwise, so an earlier
     * dismissed dialog is never taken for the one being waited on.
     */
    private static Dialog shownDialog() {
        return waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        });
    }

    private static void answerStorage(SplashActivity splash, int result) {
        assertEquals(STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Taking the prompt's intent off the queue keeps nextStarted from reading it as the next
        // screen.
        shadowOf(splash).getNextStartedActivity(); // the system's prompt
        // Granting only on success makes later permission checks agree with the result delivered
        // below.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        // The answer goes back with the request code the activity used, so it reaches the same
        // request.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                new String[]{STORAGE}, new int[]{result});
    }

    @Test
    public void freshInstallAgreesAllowsPassesTheUpdateByAndSeesTheGuideOnce() {
        SplashActivity splash = launch();
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        step();
        answerStorage(splash, PackageManager.PERMISSION_GRANTED);
        // The id is stored only once storage is granted; the denied case below leaves it null.
        assertEquals("a1b2c3d4e5f60718", AppData.DEFAULT.getDeviceId());

        Dialog upgrade = shownDialog();
        assertTrue(upgrade instanceof UpgradeDialog);
        // Skipping marks this version, so the second launch below shows no upgrade dialog.
        upgrade.findViewById(R.id.tv_skip).performClick();
        Intent guide = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ((ViewPager) guideScreen.findViewById(R.id.guide_ViewPager)).setCurrentItem(3);
        // btndo on the last guide page leads to login.
        guideScreen.findViewById(R.id.btndo).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(guideScreen).getComponent().getClassName());

        // the next start: no consent, the skipped version isn't offered, no guide; the id stays
        Settings.Secure.putString(splash.getContentResolver(), Settings.Secure.ANDROID_ID, "ffff");
        SplashActivity again = launch();
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertTrue(ShadowDialog.getLatestDialog() == upgrade);
        // The id is read only once, so the changed ANDROID_ID is ignored on this launch.
        assertEquals("a1b2c3d4e5f60718", AppData.DEFAULT.getDeviceId());
    }

    @Test
    public void decliningEndsTheAppAndTheNextStartAsksAgain() {
        SplashActivity splash = launch();
        Dialog consent = shownDialog();
        ((AlertDialog) consent).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        step();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        launch();
        // Declining stores nothing, so the new launch shows a fresh consent dialog, a different
        // object from the first.
        assertNotEquals(consent, shownDialog());
    }

    @Test
    public void deniedStorageOffersTheSettingsAndEnds() {
        // Turning privacy tips off skips the consent dialog, so the storage request comes first.
        AppData.DEFAULT.setShowPrivacyTips(false);
        SplashActivity splash = launch();
        answerStorage(splash, PackageManager.PERMISSION_DENIED);
        AlertDialog settings = (AlertDialog) shownDialog();
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent settingsPage = nextStarted(splash);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsPage.getAction());
        // The settings intent points at this app's details page through a package: URI, and the
        // splash finishes right after.
        assertEquals("package:" + splash.getPackageName(), settingsPage.getDataString());
        assertTrue(splash.isFinishing());
        assertNull(AppData.DEFAULT.getDeviceId());
    }

    @Test
    public void aForcedUpdateDownloadsTheApkFromTheServerAndHandsItToTheInstaller() throws Exception {
        server.store().edit(db -> {
            db.getAsJsonObject("version").addProperty("isForcedUpdate", 1);
            return null;
        });
        AppData.DEFAULT.setShowPrivacyTips(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashActivity splash = launch();
        Dialog upgrade = shownDialog();
        // A forced update hides the skip option.
        assertEquals(View.INVISIBLE, upgrade.findViewById(R.id.tv_skip).getVisibility());
        upgrade.findViewById(R.id.upgrade_btn_now).performClick();
        // on mobile data the app asks first
        ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        step();

        Intent install = nextStarted(splash);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the APK through a content URI whose authority is the package name
        // plus .apkProvider, with the package-archive MIME type.
        assertEquals(splash.getPackageName() + ".apkProvider", install.getData().getAuthority());
        File apk = new File(splash.getExternalCacheDir(), "apks/xzy_p_1.16.0.apk");
        // The cached APK must match the served file's byte count, which shows the whole download
        // was written.
        assertEquals(new File("stubs/server/data/files/parent-1.16.0.apk").length(), apk.length());
    }

    @Test
    public void aSavedSessionGoesStraightToMainThenShowsTheAdsInTurn() {
        server.store().edit(db -> {
            db.getAsJsonObject("version").addProperty("version", "1.15.3");
            return null;
        });
        logIn("13800000001", "123456");
        AppData.DEFAULT.setShowPrivacyTips(false);
        // The server version and the local version code are both set before launch, so the check
        // finds nothing newer.
        AppData.DEFAULT.setVersionCode(1397);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);

        // no newer version: straight on; the first start only keeps the ads
        assertEquals(MainActivity.class.getName(), nextStarted(launch()).getComponent().getClassName());
        // Every dialog shown so far is checked, not only the latest one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof UpgradeDialog);
        }

        // The second launch, with the ads kept from the first, opens ADActivity with the ad in its
        // AdBean extra.
        Intent ad = nextStarted(launch());
        assertEquals(ADActivity.class.getName(), ad.getComponent().getClassName());
        ADActivity adScreen = Robolectric.buildActivity(ADActivity.class, ad).setup().get();
        idleFor(100);
        // After 100 ms the skip label starts with its fixed prefix and a space.
        assertTrue(((TextView) adScreen.findViewById(R.id.tv_skip)).getText().toString().startsWith("跳过 "));
        adScreen.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(adScreen).getComponent().getClassName());

        // the next start shows the other ad, and its time running out opens main as well
        Intent next = nextStarted(launch());
        // Successive launches pass different ads, compared by startup page id.
        assertNotEquals(((ADBean) ad.getSerializableExtra("AdBean")).getStartupPageId(),
                ((ADBean) next.getSerializableExtra("AdBean")).getStartupPageId());
        ADActivity nextScreen = Robolectric.buildActivity(ADActivity.class, next).setup().get();
        // Six seconds of main looper time let the ad's timer run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(MainActivity.class.getName(), nextStarted(nextScreen).getComponent().getClassName());

        // an ad left with the back key: its time running out no longer leads away
        ActivityController<ADActivity> left = Robolectric.buildActivity(ADActivity.class, next).setup();
        left.get().onBackPressed();
        // Destroying the left screen must stop its timer, so the idle below starts nothing.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // a tap on an ad with a link opens it, and the time running out no longer leads away
        Intent linked = ((ADBean) ad.getSerializableExtra("AdBean")).getLink().isEmpty() ? next : ad;
        ADActivity linkScreen = Robolectric.buildActivity(ADActivity.class, linked).setup().get();
        idleFor(100);
        linkScreen.findViewById(R.id.iv_ad).performClick();
        Intent detail = nextStarted(linkScreen);
        // The tap passes the ad's link to the detail screen as its url extra.
        assertEquals("http://127.0.0.1:18080/files/notice.html", detail.getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(linkScreen).getNextStartedActivity());
        ADDetailActivity page = Robolectric.buildActivity(ADDetailActivity.class, detail).setup().get();
        page.onBackPressed();
        // Backing out of the detail page goes on to main instead of returning to the ad.
        assertEquals(MainActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }
}
