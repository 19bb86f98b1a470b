/*
 * Stand-in for the app's backend server: its data store. Holds the school's data loaded from the
 * JSON data file, and every change the calls make, in memory while the server runs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

/**
 * The school's data: one JSON object of named collections (arrays of objects whose fields are the
 * app's JSON keys), loaded from the data file. A text "@-2d 09:30" in it is a time relative to the
 * day the server starts (two days ago at 09:30, local time), read as epoch milliseconds; a text
 * "@/files/x.png" is a URL on this server (http://127.0.0.1:PORT/files/x.png).
 * <p>Test API (plain Java, for the app's tests alone): {@link #captcha}, {@link #setOrderPaid},
 * {@link #pushTokens}, {@link #photoShares}, {@link #uploaded}, {@link #list}, {@link #person},
 * {@link #edit}.
 */
public final class Store {
    static final long DAY = 24L * 3600 * 1000;
    private static final Pattern RELATIVE_TIME = Pattern.compile("@([+-]?\\d+)d(?: (\\d{1,2}):(\\d{2}))?");

    final JsonObject db;
    final ZoneId zone;
    final Path filesDir;
    private final LocalDate startDay;
    private final Map<String, Long> tokens = new HashMap<>();
    /** The organisation account that each randomParent session was opened for. */
    private final Map<String, Long> openedFor = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    final Set<String> upTokens = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    private final String base;

    Store(Path dataFile, String base) throws IOException {
        this.base = base;
        JsonObject raw = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        zone = raw.has("timezone") ? ZoneId.of(raw.get("timezone").getAsString()) : ZoneId.systemDefault();
        startDay = LocalDate.now(zone);
        db = resolveTimes(raw).getAsJsonObject();
        filesDir = dataFile.toAbsolutePath().getParent().resolve("files");
    }

    private JsonElement resolveTimes(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(resolveTimes(f.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveTimes(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            if (e.getAsString().startsWith("@/")) {
                return new JsonPrimitive(base + e.getAsString().substring(1));
            }
            Matcher m = RELATIVE_TIME.matcher(e.getAsString());
            if (m.matches()) {
                long day = startDay.plusDays(Long.parseLong(m.group(1))).atStartOfDay(zone).toInstant().toEpochMilli();
                long minutes = m.group(2) == null ? 0 : Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3));
                return new JsonPrimitive(day + minutes * 60_000);
            }
        }
        return e;
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---- test API -------------------------------------------------------------------------

    /** The SMS code last issued by /person/captcha for this phone and type (101, 102, 103), or null. */
    public synchronized String captcha(String phone, int type) {
        return captchas.get(phone + "#" + type);
    }

    /**
     * Marks an order paid, as a payment provider would: the server itself never does (billing is not
     * rebuilt). For tests alone.
     */
    public synchronized void setOrderPaid(long orderId) {
        JsonObject order = find("orders", "orderId", orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        FindApi.settle(this, order, l(order, "payMethod") > 0 ? i(order, "payMethod") : 101);
    }

    /** The push tokens stored by /getui/pushtoken: personId, pushtoken, deviceinfo, devicetoken, time. */
    public synchronized List<JsonObject> pushTokens() {
        return list("pushTokens");
    }

    /** The photo shares stored by /photoShare/add: shareId, personId, studentId, photoIds, albumId, time. */
    public synchronized List<JsonObject> photoShares() {
        return list("photoShares");
    }

    /** The bytes of a file uploaded under this key through the Qiniu upload, or null. */
    public synchronized byte[] uploaded(String key) {
        return files.get(key);
    }

    /** A copy of a collection of the data (e.g. "orders", "persons", "families", "comments"). */
    public synchronized List<JsonObject> list(String collection) {
        return all(collection).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    /** A copy of the stored person with this phone, or null. */
    public synchronized JsonObject person(String phone) {
        JsonObject p = byPhone(phone);
        return p == null ? null : p.deepCopy();
    }

    /** Runs f on the live data (collections by name), under the server's lock: for arranging a test. */
    public synchronized <T> T edit(Function<JsonObject, T> f) {
        return f.apply(db);
    }

    // ---- collections ----------------------------------------------------------------------

    List<JsonObject> all(String collection) {
        JsonArray a = db.getAsJsonArray(collection);
        if (a == null) {
            a = new JsonArray();
            db.add(collection, a);
        }
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    List<JsonObject> where(String collection, Predicate<JsonObject> p) {
        return all(collection).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject find(String collection, String idKey, long id) {
        for (JsonObject o : all(collection)) {
            if (l(o, idKey) == id) {
                return o;
            }
        }
        return null;
    }

    JsonObject need(String collection, String idKey, long id, String message) {
        JsonObject o = find(collection, idKey, id);
        if (o == null) {
            throw new ApiError(StubServer.NOT_FOUND, message);
        }
        return o;
    }

    /** Adds o under a new id (the largest id of the collection plus one) and returns o. */
    JsonObject add(String collection, String idKey, JsonObject o) {
        long max = 0;
        for (JsonObject x : all(collection)) {
            max = Math.max(max, l(x, idKey));
        }
        o.addProperty(idKey, max + 1);
        db.getAsJsonArray(collection).add(o);
        return o;
    }

    void remove(String collection, Predicate<JsonObject> p) {
        JsonArray a = db.getAsJsonArray(collection);
        for (int i = a.size() - 1; i >= 0; i--) {
            if (p.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
            }
        }
    }

    static long l(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int i(JsonObject o, String key) {
        return (int) l(o, key);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            o.add(key, e = new JsonArray());
        }
        return e.getAsJsonArray();
    }

    static boolean contains(JsonArray a, long v) {
        for (JsonElement e : a) {
            if (e.getAsLong() == v) {
                return true;
            }
        }
        return false;
    }

    /** The ids of a form field sent as JSON text, e.g. "[100,103]"; empty when absent or not a list. */
    static List<Long> ids(String json) {
        List<Long> out = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                out.add(e.getAsLong());
            }
        } catch (RuntimeException ignored) {
            // not JSON text of numbers: nothing is picked
        }
        return out;
    }

    // ---- time -----------------------------------------------------------------------------

    static long now() {
        return System.currentTimeMillis();
    }

    /** Midnight of the local day holding t. */
    long dayStart(long t) {
        return Instant.ofEpochMilli(t).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
    }

    boolean sameDay(long a, long b) {
        return dayStart(a) == dayStart(b);
    }

    // ---- paging ---------------------------------------------------------------------------

    /** The list wrapper: one page (1-based "page", "size", default 1 and 20) of items. */
    static JsonObject page(List<? extends JsonElement> items, Call c) {
        int page = (int) Math.max(1, c.num("page", 1));
        int size = (int) Math.max(1, c.num("size", 20));
        JsonObject o = new JsonObject();
        JsonArray array = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(items.size(), page * size); k++) {
            array.add(items.get(k));
        }
        o.add("array", array);
        o.addProperty("page", page);
        o.addProperty("size", size);
        o.addProperty("totalPage", (items.size() + size - 1) / size);
        o.addProperty("totalSize", items.size());
        return o;
    }

    /** The whole list in the wrapper, for lists that the app doesn't page. */
    static JsonObject whole(List<? extends JsonElement> items) {
        JsonObject o = new JsonObject();
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        o.add("array", array);
        o.addProperty("page", 1);
        o.addProperty("size", Math.max(1, items.size()));
        o.addProperty("totalPage", 1);
        o.addProperty("totalSize", items.size());
        return o;
    }

    static <T extends JsonObject> List<T> newestFirst(List<T> list, String timeKey) {
        list.sort(Comparator.comparingLong((JsonObject o) -> l(o, timeKey)).reversed());
        return list;
    }

    // ---- people, tokens, captchas ---------------------------------------------------------

    JsonObject byPhone(String phone) {
        for (JsonObject p : all("persons")) {
            if (!phone.isEmpty() && phone.equals(s(p, "phone"))) {
                return p;
            }
        }
        return null;
    }

    JsonObject personByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : find("persons", "personId", id);
    }

    String newToken(JsonObject person) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, l(person, "personId"));
        return token;
    }

    /** A session of a centre's parent, opened by an organisation account (randomParent). */
    String newToken(JsonObject person, JsonObject organiser) {
        String token = newToken(person);
        openedFor.put(token, l(organiser, "personId"));
        return token;
    }

    /** The organisation account behind a call: the caller, or the one its session was opened for; else null. */
    JsonObject organiser(JsonObject me, String token) {
        Long id = i(me, "isOrganizeUser") == 1 ? Long.valueOf(l(me, "personId")) : openedFor.get(token);
        return id == null ? null : find("persons", "personId", id);
    }

    void endToken(String token) {
        tokens.remove(token);
        openedFor.remove(token);
    }

    String issueCaptcha(String phone, int type) {
        String code = String.format("%04d", random.nextInt(10_000)); // the app takes 4-character codes
        captchas.put(phone + "#" + type, code);
        log("SMS to " + phone + " (type " + type + "): your code is " + code);
        return code;
    }

    /** Whether code is the one issued for phone and type (any type when type is 0); consume uses it up. */
    boolean checkCaptcha(String phone, int type, String code, boolean consume) {
        for (Map.Entry<String, String> e : captchas.entrySet()) {
            if (e.getKey().startsWith(phone + "#") && (type == 0 || e.getKey().equals(phone + "#" + type))
                    && e.getValue().equals(code)) {
                if (consume) {
                    captchas.remove(e.getKey());
                }
                return true;
            }
        }
        return false;
    }

    // ---- students and families ------------------------------------------------------------

    /** The family rows that link this person to children. */
    List<JsonObject> familyRows(JsonObject person) {
        long id = l(person, "personId");
        return where("families", f -> l(f, "personId") == id);
    }

    /** The person's child with this id; refuses a child that isn't theirs. */
    JsonObject child(JsonObject person, long studentId) {
        for (JsonObject f : familyRows(person)) {
            if (l(f, "studentId") == studentId) {
                return need("students", "studentId", studentId, "没有这个学生");
            }
        }
        throw new ApiError(StubServer.NOT_ALLOWED, "不是您的孩子");
    }

    List<JsonObject> children(JsonObject person) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : familyRows(person)) {
            JsonObject st = find("students", "studentId", l(f, "studentId"));
            if (st != null) {
                out.add(st);
            }
        }
        return out;
    }

    String orgName(long organizeId) {
        return s(find("organizes", "organizeId", organizeId), "name");
    }

    /** StudentModel as the given person sees it (mainAble from their family row). */
    JsonObject studentOut(JsonObject st, JsonObject person) {
        JsonObject o = st.deepCopy();
        o.addProperty("organizeName", orgName(l(st, "organizeId")));
        JsonObject row = null;
        for (JsonObject f : familyRows(person)) {
            if (l(f, "studentId") == l(st, "studentId")) {
                row = f;
            }
        }
        o.addProperty("mainAble", i(row, "mainAble"));
        o.addProperty("isChoosed", l(person, "defaultStudentId") == l(st, "studentId"));
        return o;
    }

    /** UserBean: the person, the token of this login, and their children (the default one first). */
    JsonObject userOut(JsonObject person, String token) {
        JsonObject o = person.deepCopy();
        o.remove("password");
        o.remove("organizeIds");
        o.addProperty("accesstoken", token);
        JsonArray students = new JsonArray();
        List<JsonObject> kids = children(person);
        kids.sort(Comparator.comparing(st -> l(st, "studentId") != l(person, "defaultStudentId")));
        kids.forEach(st -> students.add(studentOut(st, person)));
        o.add("students", students);
        if (l(o, "organizeId") == 0 && !kids.isEmpty()) {
            o.addProperty("organizeId", l(kids.get(0), "organizeId"));
        }
        o.addProperty("organizeName", orgName(l(o, "organizeId")));
        return o;
    }

    /** A person's name and avatar, for comments and messages. */
    JsonObject personById(long personId) {
        return find("persons", "personId", personId);
    }
}
