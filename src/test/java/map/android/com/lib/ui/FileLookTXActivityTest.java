/*
 * Opens FileLookTXActivity the way callers do and checks which fragment it shows, when the file
 * loader runs and how sharing goes out. setUp points ExplorInit at a cache folder with a loader
 * that records each URL, writes a small file under the cache name in the download dir and reports
 * it finished at once. open starts the activity through BaseFileActivity.Factory from a host
 * activity, rebuilds it from the recorded intent and idles the main looper so its setup completes.
 */
package map.android.com.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileLookTXActivityTest {
    private Application app;
    /**
     * URLs passed to the loader, one entry per download, so a test can count downloads.
     */
    private final List<String> loaded = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Write access is granted up front so the activity can proceed without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(app.getCacheDir(), "word");
        dir.mkdirs();
        // downloads as the app's loader does: into the download dir, under the cache name
        ExplorInit.init(app, dir.getPath(), (file, listener) -> {
            loaded.add(file.getUrl());
            File target = new File(ExplorInit.getDownloadDir(), BaseFileActivity.getCacheFileName(file));
            try (FileOutputStream out = new FileOutputStream(target)) {
                out.write("plan".getBytes());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // The finish callback runs on the caller's thread before the loader returns, so a
            // download completes within open().
            listener.onFileLoaderFinish(target);
        });
    }

    private FileLookTXActivity open(String name, String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new BaseFileActivity.Factory(host, FileLookTXActivity.class)
                .setShowShareBtn(true)
                .setFFile(new BaseFileActivity.FFile(name, url))
                .start();
        // Robolectric only records the started intent; the activity is then built from it so its
        // extras reach onCreate.
        Intent intent = shadowOf(host).getNextStartedActivity();
        FileLookTXActivity activity = Robolectric.buildActivity(FileLookTXActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aDocumentIsDownloadedShownAndSharedThroughTheFileProvider() {
        FileLookTXActivity activity = open("周计划.pdf", "http://files.example/plan.pdf?v=2");
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(fragment instanceof FileLookFragment);
        // Exactly one download, for the URL as given, query included.
        assertEquals(List.of("http://files.example/plan.pdf?v=2"), loaded);

        activity.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        // Still one after the share, so sharing used the file already in the download dir instead
        // of loading again.
        assertEquals(1, loaded.size()); // the share found the downloaded copy
    }

    @Test
    public void aVideoOpensInThePlayer() {
        FileLookTXActivity activity = open("亲子任务.MP4", "http://files.example/task.MP4");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof VideoX5Fragment);
        // A video goes to VideoX5Fragment and the loader is never called.
        assertTrue(loaded.isEmpty());
    }
}
