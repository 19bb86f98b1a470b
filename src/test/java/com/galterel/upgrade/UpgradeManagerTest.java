/*
 * Checks that UpgradeManager downloads an apk over HTTP into the external cache's apks folder and
 * then starts an install intent that points at it through the app's ".apkProvider" authority. Each
 * run serves 5000 bytes from an in-process HttpServer on a free port, once with a Content-Length
 * and once chunked. It then pumps the main looper until a started activity appears and compares
 * the saved file with the served bytes.
 */
package com.galterel.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A plain Application replaces the manifest's, so the app's own start-up code stays out of this
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeManagerTest {

    @Test
    public void downloadsTheApkAndHandsItToTheInstallerThroughTheApkProvider() throws Exception {
        // Each run uses its own file name, so the second run cannot pass on the first run's file.
        downloadAndInstall(false, "xzy_p_2.0.0.apk");
        // an apk sent without a length is installed too
        downloadAndInstall(true, "xzy_p_2.0.1.apk");
    }

    private void downloadAndInstall(boolean chunked, String name) throws Exception {
        // A nonzero fill means an empty or zeroed file fails the byte comparison.
        byte[] apk = new byte[5000];
        Arrays.fill(apk, (byte) 7);
        // Port 0 lets the system pick a free port; the URL below reads it back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // A length of 0 makes the server send the body chunked, with no Content-Length.
            exchange.sendResponseHeaders(200, chunked ? 0 : apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            // No listener reports when the download ends, so the loop below polls for the started
            // activity.
            UpgradeManager.newInstance().downloadApkWithoutListener(activity,
                    new DownInfo(new DownLoadTask.FileInfo(name, url), "新版本"));

            Intent install = null;
            // Up to 500 turns of a 10 ms sleep plus a main-looper idle, about 5 s, before
            // assertNotNull fails; idling runs whatever the download posted to the main thread.
            for (int i = 0; i < 500 && install == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(activity.getPackageName() + ".apkProvider", install.getData().getAuthority());
            File saved = new File(activity.getExternalCacheDir(), "apks/" + name);
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
            // The URI path mirrors the file's place under the external cache, e.g.
            // <cache>/apks/xzy_p_2.0.0.apk becomes /apks/xzy_p_2.0.0.apk.
            assertEquals("/apks/" + name, install.getData().getPath());
        } finally {
            // Runs even when an assertion fails, so the port is freed and the next run starts its
            // own server.
            server.stop(0);
        }
    }
}
