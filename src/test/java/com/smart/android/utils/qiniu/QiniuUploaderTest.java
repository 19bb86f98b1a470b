/*
 * Uploads a temp file through QiniuUploader.defaultUploader to a StubServer on port 18080, then
 * checks the key it reports and the bytes the server kept. Before the upload, the test logs in
 * over HTTP for an access token and trades that for an upload token. It then waits for the
 * completion handler, idling the main looper so the handler can be delivered. The server is
 * stopped after each test.
 */
package com.smart.android.utils.qiniu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.android.host.HostSdk;
import com.smart.android.utils.MD5;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * The uploader sends files to the host of the hosts.json key "upload" (here the stand-in server),
 * which keeps them under the key the completion handler gets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QiniuUploaderTest {

    @After
    public void stop() {
        StubServer.stop();
    }

    /**
     * Response bodies are JSON envelopes with the payload under "data".
     */
    private static JsonObject data(String envelope) {
        return JsonParser.parseString(envelope).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Posts a form to the "base" host plus "/patriarch/app" plus the path. The accesstoken header
     * is set only when a token is given, because login has none yet.
     */
    private static String post(String path, String form, String accessToken) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HostSdk.INSTANCE.getHost("base")
                + "/patriarch/app" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (accessToken != null) {
            c.setRequestProperty("accesstoken", accessToken);
        }
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aFileGoesToTheUploadHostUnderAFreshKeyWithItsExtension() throws Exception {
        StubServer server = StubServer.start(18080, Paths.get(StubServer.DEFAULT_DATA));
        // post builds its url from the "base" host, so HostSdk is initialised with RELEASE before
        // the first call.
        HostSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), "RELEASE");
        // The password is sent as its MD5 hex digest.
        String login = post("/person/login", "username=13800000001&password=" + MD5.digestHex("123456"), null);
        String token = post("/qiniu/uptoken", "", data(login).get("accesstoken").getAsString());
        // token first holds the whole response envelope, then only its "uptoken" field.
        token = data(token).get("uptoken").getAsString();
        File file = File.createTempFile("avatar", ".jpg");
        byte[] bytes = "photo bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);

        AtomicReference<String> key = new AtomicReference<>();
        QiniuUploader.defaultUploader.uploadFile(file, token, key::set);
        // Waits up to 15 s, idling the main looper every 20 ms, until the handler has stored a
        // key.
        long end = System.currentTimeMillis() + 15_000;
        while (key.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The key is 32 lowercase hex characters plus the file's ".jpg" extension. The assertion
        // message shows the key if it fails to match.
        assertTrue(key.get(), key.get().matches("[0-9a-f]{32}\\.jpg"));
        // The bytes the server keeps under that key must equal the bytes written to the temp file.
        assertArrayEquals(bytes, server.store().uploaded(key.get()));
    }
}
