package com.pelvatec.patriarch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import androidx.viewpager.widget.ViewPager;

import com.pelvatec.patriarch.ui.login.GuideActivity;
import com.pelvatec.patriarch.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Starts the app as a phone would, against the stand-in server that runs on this machine (README):
 * the Application from the manifest, then the launcher activity from the manifest's launcher
 * intent, and walks it to its first screen as a user does (agrees to the privacy terms, allows
 * storage, passes an offered update by, leafs through the guide). It prints the screen on top and
 * saves its picture as target/screen.png. Not a test (surefire skips the name); run it with
 * {@code mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false}.
 * <p>
 * The app's stored settings and session stay in target/device between runs, as on a phone
 * (delete the folder for a fresh install). {@code -Dlogin=<phone>/<password>} logs in on the login
 * screen, so that the next start restores the session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    private static final File DEVICE = new File("target/device/state.bin");
    private static final String GRANTED = "(granted permissions)";

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity top;
    private String login = System.getProperty("login", "");

    @Test
    public void start() throws Exception {
        restoreDevice();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a7e1c0de0d1ce42");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        long quiet = 0;
        // until nothing has happened for 7 s of the app's clock (the start-up ad runs 6 s)
        while (quiet < 7000) {
            step();
            quiet += 40;
            if (actOnScreen()) {
                quiet = 0;
            }
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) {
                open(next);
                quiet = 0;
            }
        }
        saveDevice();
        System.out.println("On top: " + top.getClass().getName());
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("With a dialog over it");
        }
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            picture(top).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /** Starts the activity that the intent names, as the system would, and puts it on top. */
    private void open(Intent intent) {
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            System.out.println("Leaves the app: " + intent);
            return;
        }
        String name = target.activityInfo.name;
        System.out.println("Starts " + name);
        try {
            top = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Does what a user does on the way to the first screen; true when it did something. */
    private boolean actOnScreen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View skip = dialog.findViewById(R.id.tv_skip);
            if (skip != null && skip.getVisibility() == View.VISIBLE) {
                System.out.println("Passes the offered update by");
                skip.performClick();
                return true;
            }
            if (dialog instanceof AlertDialog) {
                System.out.println("Agrees: " + ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText());
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                return true;
            }
            return false;
        }
        String asked = shadowOf(top).getLastRequestedPermission() == null ? null
                : shadowOf(top).getLastRequestedPermission().requestedPermissions[0];
        if (asked != null && app.checkSelfPermission(asked) != PackageManager.PERMISSION_GRANTED) {
            System.out.println("Allows " + asked);
            shadowOf(app).grantPermissions(asked);
            shadowOf(top).getNextStartedActivity(); // the system's prompt
            top.onRequestPermissionsResult(shadowOf(top).getLastRequestedPermission().requestCode,
                    new String[]{asked}, new int[]{PackageManager.PERMISSION_GRANTED});
            return true;
        }
        if (top instanceof GuideActivity && !top.isFinishing()) {
            ViewPager pages = top.findViewById(R.id.guide_ViewPager);
            if (pages.getCurrentItem() < pages.getAdapter().getCount() - 1) {
                pages.setCurrentItem(pages.getCurrentItem() + 1);
            } else {
                top.findViewById(R.id.btndo).performClick();
            }
            return true;
        }
        if (top instanceof LoginActivity && login.contains("/") && !top.isFinishing()) {
            top.findViewById(R.id.tv_switch).performClick();
            ((EditText) top.findViewById(R.id.et_account)).setText(login.split("/")[0]);
            ((EditText) top.findViewById(R.id.et_password)).setText(login.split("/")[1]);
            step();
            top.findViewById(R.id.btn_login).performClick();
            System.out.println("Logs in as " + login.split("/")[0]);
            login = "";
            return true;
        }
        return false;
    }

    /** The activity's window, and a dialog shown over it, as the screen shows them. */
    private static Bitmap picture(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        return bitmap;
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's preference files and granted permissions as they were when the last run ended. */
    @SuppressWarnings("unchecked")
    private void restoreDevice() throws Exception {
        if (!DEVICE.exists()) {
            System.out.println("Fresh install");
            return;
        }
        Map<String, Map<String, Object>> files;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(DEVICE))) {
            files = (Map<String, Map<String, Object>>) in.readObject();
        }
        for (Map.Entry<String, Map<String, Object>> file : files.entrySet()) {
            if (file.getKey().equals(GRANTED)) {
                shadowOf(app).grantPermissions(file.getValue().keySet().toArray(new String[0]));
                continue;
            }
            SharedPreferences.Editor edit = app.getSharedPreferences(file.getKey(), 0).edit();
            for (Map.Entry<String, Object> e : file.getValue().entrySet()) {
                Object v = e.getValue();
                if (v instanceof Boolean) edit.putBoolean(e.getKey(), (Boolean) v);
                else if (v instanceof Integer) edit.putInt(e.getKey(), (Integer) v);
                else if (v instanceof Long) edit.putLong(e.getKey(), (Long) v);
                else if (v instanceof Float) edit.putFloat(e.getKey(), (Float) v);
                else if (v instanceof Set) edit.putStringSet(e.getKey(), (Set<String>) v);
                else edit.putString(e.getKey(), (String) v);
            }
            edit.commit();
        }
    }

    private void saveDevice() throws Exception {
        HashMap<String, HashMap<String, Object>> files = new HashMap<>();
        String[] names = new File(app.getDataDir(), "shared_prefs").list();
        for (String name : names == null ? new String[0] : names) {
            String file = name.replace(".xml", "");
            files.put(file, new HashMap<>(app.getSharedPreferences(file, 0).getAll()));
        }
        HashMap<String, Object> granted = new HashMap<>();
        for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.put(permission, true);
            }
        }
        files.put(GRANTED, granted);
        DEVICE.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(DEVICE))) {
            out.writeObject(files);
        }
    }
}
