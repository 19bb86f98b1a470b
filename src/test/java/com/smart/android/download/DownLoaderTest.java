/*
 * Runs DownLoader against a local HttpServer that serves one photo, and only when the watermark
 * query is attached. It then checks the listener events, the last progress value and the bytes
 * written to disk. The test polls while idling the main looper, so callbacks posted to that looper
 * run. Events and progress are read only after "complete" arrives or the polling limit runs out.
 */
package com.smart.android.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.smart.android.download.listener.OnMulitCompleteListener;
import com.smart.android.download.listener.OnSingleCompleteListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fetchesEachUrlWithTheWatermarkToItsFileWithProgressAndCountsTheFailures() throws Exception {
        // 10,000 bytes of one repeated value, so the written file can be compared byte for byte.
        byte[] photo = new byte[10000];
        Arrays.fill(photo, (byte) 3);
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // the watermark rides as the query (the image host draws it)
            boolean found = exchange.getRequestURI().getPath().equals("/p1.jpg") && "watermark/1".equals(exchange.getRequestURI().getQuery());
            // A length of -1 sends the 404 with no body. A 200 goes only to /p1.jpg with the exact
            // query watermark/1, so a missing or altered watermark would make the first file fail
            // too.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? photo.length : -1);
            if (found) exchange.getResponseBody().write(photo);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            List<Double> progress = new ArrayList<>();
            List<String> events = new ArrayList<>();
            DownLoader loader = new DownLoader.Builder()
                    .setLocalPath(folder.getRoot().getPath())
                    .setWaterMarkUrl("watermark/1")
                    .setProgressListener(file -> progress.add(file.getProgress()))
                    .setSingleCompleteListener(new OnSingleCompleteListener() {
                        @Override public void onFileComplete(FileModel file) { events.add("done " + file.getFileName()); }
                        @Override public void onFileError(FileModel file, Throwable error) { events.add("failed " + file.getFileName()); }
                    })
                    .setMulitCompleteListener(new OnMulitCompleteListener() {
                        @Override public void onItemComplete(int total) { events.add("total " + total); }
                        @Override public void onComplete() { events.add("complete"); }
                        // Left empty; the failure is checked through onFileError instead.
                        @Override public void onItemFailed(int done, int total) { }
                    })
                    .create();
            // The second URL misses on the server and is saved under the different name p2.jpg, so
            // the failure event is shown to carry the local file name, not the URL path.
            loader.download(Arrays.asList(new FileModel(base + "/p1.jpg", "p1.jpg"), new FileModel(base + "/gone.jpg", "p2.jpg")));
            // Polls for at most about five seconds, 500 rounds of 10 ms, idling the main looper
            // each round.
            for (int i = 0; i < 500 && !events.contains("complete"); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The item count is expected as the very first event recorded.
            assertEquals("total 2", events.get(0));
            assertTrue(events.containsAll(Arrays.asList("done p1.jpg", "failed p2.jpg", "complete")));
            // The last progress reported must be exactly 100.0; a delta of 0 allows no rounding.
            assertEquals(100.0, progress.get(progress.size() - 1), 0);
            assertArrayEquals(photo, Files.readAllBytes(new File(folder.getRoot(), "p1.jpg").toPath()));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
