/*
 * Stand-in for Qiniu's upload host (which can't be had): takes the Qiniu Android SDK's form upload
 * (multipart POST to "/") and its resumable upload (POST /mkblk, /bput, /mkfile, used above the
 * SDK's put threshold) with a token from /qiniu/uptoken, keeps the files in memory and serves them
 * back; also serves the data folder's files (the APK on offer, images) and a page for the pay URLs.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Answers uploads under one lock on the shared Store. A POST to / is read as multipart, checked
 * against the token set and any crc32 field, and stored. Other POSTs need an "UpToken"
 * Authorization header: mkblk opens a block, each bput appends a chunk only at the block's current
 * size, and every chunk reply hands out a fresh ctx so the old one no longer works. mkfile joins
 * the named blocks in body order, checks the total against the path's size, and stores the file
 * under the decoded key or, without one, the etag. GET requests read uploads first, then the data
 * folder.
 */
final class Uploads {
    private static final int BLOCK = 4 * 1024 * 1024;
    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");

    private final Store db;
    /** Resumable upload blocks in progress, by the ctx last handed out for each. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    Uploads(Store db) {
        this.db = db;
    }

    void handle(HttpExchange ex, String path, byte[] body) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            serve(ex, path);
            return;
        }
        synchronized (db) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (path.equals("/") && type != null && type.startsWith("multipart/form-data")) {
                Map<String, byte[]> form = multipart(body, type);
                String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
                byte[] file = form.get("file");
                // The token is accepted only if it is in the Store's set, as an exact string;
                // Qiniu instead checks a signed token's signature and its upload policy.
                if (!db.upTokens.contains(token) || file == null) {
                    reply(ex, 401, error(file == null ? "file not specified" : "bad token"));
                } else if (form.containsKey("crc32") && !new String(form.get("crc32"), StandardCharsets.UTF_8).equals(String.valueOf(crc(file)))) {
                    reply(ex, 406, error("crc32 not match"));
                } else {
                    store(ex, form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : null, file);
                }
            } else if (auth == null || !db.upTokens.contains(auth.replaceFirst("^UpToken ", ""))) {
                reply(ex, 401, error("bad token"));
            } else if (path.startsWith("/mkblk/")) {
                ByteArrayOutputStream block = new ByteArrayOutputStream();
                block.write(body);
                chunkDone(ex, block, body);
            } else if (path.startsWith("/bput/")) {
                String[] p = path.split("/");
                ByteArrayOutputStream block = p.length > 3 ? blocks.remove(p[2]) : null;
                if (block == null || !p[3].equals(String.valueOf(block.size()))) {
                    reply(ex, 701, error("invalid context or offset"));
                    return;
                }
                block.write(body);
                chunkDone(ex, block, body);
            } else if (path.startsWith("/mkfile/")) {
                mkfile(ex, path.split("/"), new String(body, StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, error("no such path"));
            }
        }
    }

    private void chunkDone(HttpExchange ex, ByteArrayOutputStream block, byte[] chunk) throws IOException {
        String ctx = Long.toHexString(db.random.nextLong()) + Long.toHexString(db.random.nextLong());
        blocks.put(ctx, block);
        JsonObject o = new JsonObject();
        o.addProperty("ctx", ctx);
        // The checksum is always empty in this stub, whereas Qiniu returns a SHA-1 checksum of the
        // block.
        o.addProperty("checksum", "");
        o.addProperty("crc32", crc(chunk));
        o.addProperty("offset", block.size());
        o.addProperty("host", "http://" + ex.getRequestHeaders().getFirst("Host"));
        o.addProperty("expired_at", Store.now() / 1000 + 86400);
        reply(ex, 200, o);
    }

    /** /mkfile/SIZE[/key/B64][/mimeType/B64][/fname/B64][/x:var/B64]... with the blocks' last ctxs as body. */
    private void mkfile(HttpExchange ex, String[] p, String ctxs) throws IOException {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (String ctx : ctxs.split(",")) {
            ByteArrayOutputStream block = blocks.get(ctx.trim());
            if (block == null) {
                reply(ex, 701, error("invalid context"));
                return;
            }
            block.writeTo(file);
        }
        if (p.length < 3 || !p[2].equals(String.valueOf(file.size()))) {
            reply(ex, 400, error("file size mismatch"));
            return;
        }
        for (String ctx : ctxs.split(",")) {
            blocks.remove(ctx.trim());
        }
        String key = null;
        for (int k = 3; k + 1 < p.length; k += 2) {
            if (p[k].equals("key")) {
                key = new String(Base64.getUrlDecoder().decode(p[k + 1]), StandardCharsets.UTF_8);
            }
        }
        store(ex, key, file.toByteArray());
    }

    private void store(HttpExchange ex, String key, byte[] file) throws IOException {
        String hash = etag(file);
        key = key == null || key.isEmpty() ? hash : key;
        db.files.put(key, file);
        Store.log("stored upload " + key + " (" + file.length + " bytes)");
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        reply(ex, 200, o);
    }

    /** GET: an uploaded file by its key (at /KEY or /files/KEY), else a file of the data folder's files/. */
    private void serve(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/pay/") || path.startsWith("/share/")) {
            String html;
            synchronized (db) {
                html = path.startsWith("/pay/") ? "<p>Stand-in server: online payment is not available here ("
                        + ex.getRequestURI().getQuery() + ").</p>" : sharePage(path.split("/"));
            }
            StubServer.send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head>"
                    + "<meta charset=\"utf-8\"></head><body>" + (html == null ? "not found" : html) + "</body></html>").getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String name = path.substring(1);
        byte[] bytes;
        synchronized (db) {
            bytes = db.files.get(name);
            if (bytes == null && name.startsWith("files/")) {
                name = name.substring("files/".length());
                bytes = db.files.get(name);
            }
        }
        Path local = db.filesDir.resolve(name).normalize();
        if (bytes == null && local.startsWith(db.filesDir) && Files.isRegularFile(local)) {
            bytes = Files.readAllBytes(local);
        }
        if (bytes == null) {
            StubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        StubServer.send(ex, 200, contentType(name), bytes, null);
    }

    /** The page a shared link opens: /share/record/ID, /share/photos/SHAREID, /share/plan/ATTENDID. */
    private String sharePage(String[] p) {
        long id = p.length > 3 && p[3].matches("\\d+") ? Long.parseLong(p[3]) : 0;
        StringBuilder html = new StringBuilder();
        JsonObject o;
        if (p.length < 3) {
            return null;
        } else if (p[2].equals("record") && (o = db.find("records", "recordId", id)) != null) {
            html.append("<h3>").append(Store.s(o, "title")).append("</h3><p>").append(Store.s(o, "content")).append("</p>");
            Store.arr(o, "images").forEach(img -> html.append("<img src=\"").append(img.getAsString()).append("\">"));
        } else if (p[2].equals("photos") && (o = db.find("photoShares", "shareId", id)) != null) {
            for (long photoId : Store.ids(o.get("photoIds").toString())) {
                html.append("<img src=\"").append(Store.s(db.find("photos", "photoId", photoId), "photoUrl")).append("\">");
            }
        } else if (p[2].equals("plan") && (o = db.find("attends", "studyActivityAttenderId", id)) != null && o.has("studentPlanning")) {
            JsonObject plan = o.getAsJsonObject("studentPlanning");
            html.append("<p>").append(Store.s(plan, "mamContent")).append("</p><video controls src=\"")
                    .append(Store.s(plan, "url")).append("\"></video>");
        } else {
            return null;
        }
        return html.toString();
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp4": return "video/mp4";
            case "apk": return "application/vnd.android.package-archive";
            case "html": return "text/html; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    private static void reply(HttpExchange ex, int status, JsonObject body) throws IOException {
        StubServer.send(ex, status, "application/json", StubServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8),
                Map.of("X-Reqid", Long.toHexString(System.nanoTime())));
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    static long crc(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    /** Qiniu's file hash: urlsafe base64 of 0x16 + SHA-1 (one 4 MB block) or 0x96 + SHA-1 of the blocks' SHA-1s. */
    static String etag(byte[] data) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] digest;
            byte prefix = 0x16;
            if (data.length <= BLOCK) {
                digest = sha1.digest(data);
            } else {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (int off = 0; off < data.length; off += BLOCK) {
                    all.write(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, off, Math.min(data.length, off + BLOCK))));
                }
                digest = sha1.digest(all.toByteArray());
                prefix = (byte) 0x96;
            }
            byte[] out = new byte[digest.length + 1];
            out[0] = prefix;
            System.arraycopy(digest, 0, out, 1, digest.length);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart/form-data body by name (a file part's bytes as sent). */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return parts;
        }
        byte[] boundary = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            Matcher name = NAME.matcher(new String(body, start, headEnd - start, StandardCharsets.UTF_8));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
