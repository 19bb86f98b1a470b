/*
 * Stand-in for the app's backend server: the child's day (door, wristband, morning check, life,
 * disinfection, menus and the day's summary), the school's notices and the photo albums.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import static stubserver.Store.l;
import static stubserver.Store.s;

/**
 * Registers the day, notice and photo routes on the server with the shared Store. Most routes
 * first resolve the studentId through db.child, which ties the request to one of the caller's
 * children.
 */
final class DayApi {
    /**
     * The door statuses summary counts as arrivals (IN) and as departures (OUT). Any other status
     * only moves lastTime.
     */
    private static final Set<Long> IN = Set.of(100L, 102L, 104L), OUT = Set.of(101L, 103L, 105L);

    private DayApi() {
    }

    static void register(StubServer srv, Store db) {
        srv.on("/door/list", c -> Store.page(ofDay(db, c, "doorRecords", "time"), c));
        srv.on("/braceletRecord/list", c -> {
            List<JsonObject> list = ofDay(db, c, "braceletRecords", "day");
            // ofDay has already checked the student. This lookup only adds the child's name to
            // each copied record.
            JsonObject st = db.find("students", "studentId", c.num("studentId", 0));
            List<JsonObject> out = new ArrayList<>();
            list.forEach(b -> {
                JsonObject o = b.deepCopy();
                o.addProperty("studentName", s(st, "name"));
                out.add(o);
            });
            return Store.page(out, c);
        });
        srv.on("/disinfectionRecord/list", c -> {
            JsonObject st = db.child(c.me, c.need("studentId"));
            // A day of 0, or one that is not sent, lists every day.
            long day = c.num("day", 0);
            Map<Long, JsonObject> byDay = new LinkedHashMap<>();
            List<JsonObject> found = db.where("disinfections", x -> l(x, "organizeId") == l(st, "organizeId")
                    && (day <= 0 || db.sameDay(l(x, "day"), day)));
            // the newest day first, and a day's disinfections earliest first, as the app numbers them
            found.sort(Comparator.comparingLong((JsonObject x) -> -db.dayStart(l(x, "day")))
                    .thenComparingLong(x -> l(x, "createTime")));
            for (JsonObject d : found) {
                // Groups by the start of the day. Because of the sort, the LinkedHashMap keeps
                // days newest first. Each group takes its disinfectionRecordId from the
                // earliest-created record of that day.
                JsonObject group = byDay.computeIfAbsent(db.dayStart(l(d, "day")), k -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("disinfectionRecordId", l(d, "disinfectionRecordId"));
                    g.addProperty("day", k);
                    g.addProperty("organizeName", db.orgName(l(st, "organizeId")));
                    g.add("disinfectionRecords", new JsonArray());
                    return g;
                });
                group.getAsJsonArray("disinfectionRecords").add(d);
            }
            return Store.whole(new ArrayList<>(byDay.values()));
        });
        srv.on("/menu/infoForDay", c -> {
            JsonObject st = db.child(c.me, c.need("studentId"));
            // Gives the first menu of the child's organisation on that day, or null.
            long day = c.need("day");
            List<JsonObject> menus = db.where("menus", m -> l(m, "organizeId") == l(st, "organizeId")
                    && db.sameDay(l(m, "day"), day));
            return menus.isEmpty() ? null : menus.get(0);
        });
        srv.on("/homePageController/info", c -> summary(db, c));
        notices(srv, db);
        srv.on("/student/photo", c -> {
            long studentId = l(db.child(c.me, c.need("studentId")), "studentId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Store.newestFirst(db.where("photos", x -> l(x, "studentId") == studentId), "photoShootTime")) {
                JsonObject o = p.deepCopy();
                o.addProperty("day", db.dayStart(l(p, "photoShootTime")));
                out.add(o);
            }
            return Store.page(out, c);
        });
        srv.on("/photoShare/add", c -> {
            // Every photo must belong to one of the caller's children. studentId defaults to the
            // first photo's, and albumId is null when it is not sent. The title and cover come
            // from that student and the first photo.
            List<Long> ids = Store.ids(c.str("photoIds"));
            if (ids.isEmpty()) {
                throw new ApiError(StubServer.BAD_PARAM, "请选择照片");
            }
            List<JsonObject> photos = new ArrayList<>();
            for (long id : ids) {
                JsonObject p = db.need("photos", "photoId", id, "没有这张照片");
                db.child(c.me, l(p, "studentId"));
                photos.add(p);
            }
            JsonObject share = new JsonObject();
            share.addProperty("personId", c.myId());
            share.addProperty("studentId", c.num("studentId", l(photos.get(0), "studentId")));
            share.add("photoIds", StubServer.GSON.toJsonTree(ids));
            share.addProperty("albumId", c.params.containsKey("albumId") ? c.num("albumId", 0) : null);
            share.addProperty("time", Store.now());
            db.add("photoShares", "shareId", share);
            JsonObject st = db.find("students", "studentId", l(share, "studentId"));
            JsonObject o = new JsonObject();
            o.addProperty("shareUrl", c.baseUrl + "/share/photos/" + l(share, "shareId"));
            o.addProperty("title", s(st, "name") + "的成长相册");
            o.addProperty("message", photos.size() + "张照片");
            o.addProperty("indexPhoto", s(photos.get(0), "photoUrl"));
            return o;
        });
    }

    /** The rows of a collection about one of the caller's children, of the day asked for if any, newest first. */
    private static List<JsonObject> ofDay(Store db, Call c, String collection, String timeKey) {
        // With day 0 or absent, rows of all days are given.
        long studentId = l(db.child(c.me, c.need("studentId")), "studentId");
        long day = c.num("day", 0);
        return Store.newestFirst(db.where(collection, x -> l(x, "studentId") == studentId
                && (day <= 0 || db.sameDay(l(x, timeKey), day))), timeKey);
    }

    /**
     * The newest record of one type for the student on that day, or null.
     */
    private static JsonObject latest(Store db, long studentId, int type, long day) {
        List<JsonObject> list = Store.newestFirst(db.where("records", r -> l(r, "studentId") == studentId
                && l(r, "type") == type && db.sameDay(l(r, "recordTime"), day)), "recordTime");
        return list.isEmpty() ? null : list.get(0);
    }

    /** DripSummaryBean: the child's day (today unless day is sent) made from the day's data. */
    private static JsonObject summary(Store db, Call c) {
        JsonObject st = db.child(c.me, c.need("studentId"));
        long studentId = l(st, "studentId");
        // day defaults to now, so the summary is of today.
        long day = c.num("day", Store.now());
        long last = 0, in = 0, out = 0;
        List<JsonObject> doors = db.where("doorRecords", d -> l(d, "studentId") == studentId && db.sameDay(l(d, "time"), day));
        doors.sort(Comparator.comparingLong(d -> l(d, "time")));
        // Doors are sorted by time, so in keeps the first arrival and out is overwritten up to the
        // last departure. For example, statuses 100@100, 101@200 and 103@300 give in 100, out 300
        // and last 300.
        for (JsonObject d : doors) {
            if (IN.contains(l(d, "status")) && in == 0) {
                in = l(d, "time");
            }
            if (OUT.contains(l(d, "status"))) {
                out = l(d, "time");
            }
            last = Math.max(last, l(d, "time"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("inTime", in);
        o.addProperty("outTime", out);
        List<JsonObject> bands = db.where("braceletRecords", b -> l(b, "studentId") == studentId && db.sameDay(l(b, "day"), day));
        // Only the first bracelet record of the day is used. With none, s and l are given null, as
        // for life below.
        JsonObject band = bands.isEmpty() ? null : bands.get(0);
        o.addProperty("stepTypeName", s(band, "stepTypeName"));
        o.addProperty("stepImage", s(band, "stepImage"));
        o.addProperty("stepNumber", l(band, "stepNumber"));
        o.addProperty("calorie", l(band, "calorie"));
        last = Math.max(last, l(band, "day"));
        JsonObject check = latest(db, studentId, 120, day);
        JsonArray healths = new JsonArray();
        // 0 means no check that day and 100 means a check. Any item with exception 1 sets 101,
        // which later items do not reset.
        int type = check == null ? 0 : 100;
        if (check != null && check.has("studentHealth")) {
            for (JsonElement e : check.getAsJsonObject("studentHealth").getAsJsonArray("studentHealths")) {
                JsonObject h = e.getAsJsonObject(), item = new JsonObject();
                item.addProperty("name", s(h, "name"));
                item.addProperty("image", s(h, "image"));
                item.addProperty("exception", l(h, "exception"));
                item.addProperty("value", s(h, "value"));
                healths.add(item);
                type = l(h, "exception") == 1 ? 101 : type;
            }
            last = Math.max(last, l(check, "recordTime"));
        }
        o.addProperty("studentHealthType", type);
        o.add("studentHealths", healths);
        JsonObject life = latest(db, studentId, 104, day);
        o.add("lifes", life != null && life.has("lifes") ? life.get("lifes") : new JsonArray());
        last = Math.max(last, l(life, "recordTime"));
        // Counts the disinfections of the child's organisation on that day.
        int times = db.where("disinfections", d -> l(d, "organizeId") == l(st, "organizeId") && db.sameDay(l(d, "day"), day)).size();
        o.addProperty("disinfetcionInfo", times > 0 ? "今日已消毒" + times + "次" : "今日暂无消毒记录");
        o.addProperty("lastTime", last);
        return o;
    }

    // ---- notices (NoticeeModel) -----------------------------------------------------------

    private static void notices(StubServer srv, Store db) {
        srv.on("/notice/person/list", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : mine(db, c.me)) {
                // With onlyOne "1", only notices the caller has not read are listed. Any other
                // value lists all of them.
                if (!c.str("onlyOne").equals("1") || !read(n, c.myId())) {
                    out.add(noticeOut(n, c.myId()));
                }
            }
            return Store.page(out, c);
        });
        srv.on("/notice/person/info", c -> {
            long id = c.need("noticeId");
            for (JsonObject n : mine(db, c.me)) {
                if (l(n, "noticeId") == id) {
                    // Viewing a notice marks it read, adding the caller to readBy at most once.
                    if (!read(n, c.myId())) {
                        Store.arr(n, "readBy").add(c.myId());
                    }
                    return noticeOut(n, c.myId());
                }
            }
            throw new ApiError(StubServer.NOT_FOUND, "通知不存在");
        });
        srv.on("/notice/person/unreadNotic", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", "unread");
            // The unread count is sent as a string in value.
            o.addProperty("value", String.valueOf(mine(db, c.me).stream().filter(n -> !read(n, c.myId())).count()));
            o.addProperty("image", "");
            o.addProperty("resId", 0);
            return o;
        });
    }

    /** The notices sent to the person's schools (organizeId 0: to everyone), newest first. */
    private static List<JsonObject> mine(Store db, JsonObject me) {
        // Id 0 is always included, as well as the person's own organizeId and each child's.
        // Duplicates do not matter, because only contains is used.
        List<Long> orgs = new ArrayList<>();
        orgs.add(0L);
        orgs.add(l(me, "organizeId"));
        db.children(me).forEach(st -> orgs.add(l(st, "organizeId")));
        return Store.newestFirst(db.where("notices", n -> orgs.contains(l(n, "organizeId"))), "publishTime");
    }

    private static boolean read(JsonObject notice, long personId) {
        return Store.contains(Store.arr(notice, "readBy"), personId);
    }

    private static JsonObject noticeOut(JsonObject n, long personId) {
        // Works on a copy, so readBy stays stored but is never sent. Each caller sees only their
        // own readAble.
        JsonObject o = n.deepCopy();
        o.remove("readBy");
        o.addProperty("readAble", read(n, personId) ? 1 : 0);
        return o;
    }
}
