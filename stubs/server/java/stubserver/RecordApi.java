/*
 * Stand-in for the app's backend server: the teachers' records of the children, with likes,
 * comments and the comment messages, and the record calendars.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import static stubserver.Store.l;
import static stubserver.Store.s;

final class RecordApi {
    /** Record types of the typed detail endpoints. */
    private static final Map<String, Integer> TYPED = Map.of("work", 100, "performance", 101, "sport", 103,
            "life", 104, "dynamic", 118);
    /** RecordBean's list fields, sent as [] when the record has none. */
    private static final String[] LISTS = {"images", "lifes", "performances", "photos", "attaches", "students"};

    private RecordApi() {
    }

    static void register(StubServer srv, Store db) {
        srv.on("/student/record/list", c -> {
            List<Long> types = Store.ids(c.str("types"));
            long studentId = c.num("studentId", 0), classRoomId = c.num("classRoomId", 0), day = c.num("day", 0);
            Set<Long> mine = new LinkedHashSet<>();
            if (studentId > 0) {
                mine.add(l(db.child(c.me, studentId), "studentId"));
            } else {
                db.children(c.me).forEach(st -> mine.add(l(st, "studentId")));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : Store.newestFirst(db.all("records"), "recordTime")) {
                if (mine.contains(l(r, "studentId")) && (types.isEmpty() || types.contains(l(r, "type")))
                        && (classRoomId <= 0 || l(r, "classRoomId") == classRoomId)
                        && (day <= 0 || db.sameDay(l(r, "recordTime"), day))) {
                    out.add(recordOut(db, r, c.myId()));
                }
            }
            return Store.page(out, c);
        });
        srv.on("/student/record/info", c -> recordOut(db, visible(db, c), c.myId()));
        TYPED.forEach((name, type) -> srv.on("/student/" + name + "/info", c -> {
            JsonObject r = visible(db, c);
            if (l(r, "type") != type) {
                throw new ApiError(StubServer.NOT_FOUND, "没有这条记录");
            }
            return recordOut(db, r, c.myId());
        }));
        srv.on("/student/record/like", c -> {
            // keyed on the child it is sent, one of the caller's
            JsonObject r = visible(db, c);
            long child = l(db.child(c.me, c.need("studentId")), "studentId");
            JsonArray likes = Store.arr(r, "likes");
            JsonArray kept = new JsonArray();
            likes.forEach(e -> {
                if (e.getAsLong() != child) {
                    kept.add(e);
                }
            });
            if (kept.size() == likes.size()) {
                kept.add(child);
            }
            r.add("likes", kept);
            return null;
        });
        srv.on("/student/record/delete", c -> {
            JsonObject r = visible(db, c);
            if (l(r, "personId") != c.myId()) {
                throw new ApiError(StubServer.NOT_ALLOWED, "只能删除自己发布的记录");
            }
            db.remove("records", x -> x == r);
            return null;
        });
        srv.on("/edu/comment/add", c -> addComment(db, c));
        srv.on("/edu/comment/delete", c -> {
            JsonObject cm = db.need("comments", "eduCommentId", c.need("eduCommentId"), "评论不存在");
            if (l(cm, "personId") != c.myId()) {
                throw new ApiError(StubServer.NOT_ALLOWED, "只能删除自己的评论");
            }
            long id = l(cm, "eduCommentId");
            Set<Long> gone = new LinkedHashSet<>();
            db.where("comments", x -> l(x, "eduCommentId") == id || l(x, "parentId") == id)
                    .forEach(x -> gone.add(l(x, "eduCommentId")));
            db.remove("comments", x -> gone.contains(l(x, "eduCommentId")));
            db.remove("messages", m -> gone.contains(l(m, "eduCommentId")));
            return null;
        });
        srv.on("/edu/comment/message/countNotRead", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("value", String.valueOf(db.where("messages", m -> l(m, "personId") == c.myId()
                    && Store.i(m, "isRead") == 0).size()));
            return o;
        });
        srv.on("/edu/comment/message/list", c -> {
            List<JsonObject> mine = Store.newestFirst(db.where("messages", m -> l(m, "personId") == c.myId()), "createTime");
            JsonObject page = Store.page(messagesOut(db, mine), c);
            // the page the parent has now seen is read
            int from = (Store.i(page, "page") - 1) * Store.i(page, "size");
            for (int k = from; k < Math.min(mine.size(), from + Store.i(page, "size")); k++) {
                mine.get(k).addProperty("isRead", 1);
            }
            return page;
        });
        srv.on("/monthEvaluation/info", c -> {
            JsonObject m = db.need("monthEvaluations", "monthEvaluationId", c.need("monthEvaluationId"), "没有这条评价");
            db.child(c.me, l(m, "studentId"));
            return m;
        });
        srv.on("/learn/list", c -> learnList(db, c));
        srv.on("/checking/time/timeList", c -> {
            long studentId = l(db.child(c.me, c.need("studentId")), "studentId");
            LocalDate first = Instant.ofEpochMilli(c.need("month")).atZone(db.zone).toLocalDate().withDayOfMonth(1);
            List<JsonObject> days = new ArrayList<>();
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
                long t = d.atStartOfDay(db.zone).toInstant().toEpochMilli();
                JsonObject o = new JsonObject();
                o.addProperty("time", t);
                o.addProperty("haveRecord", db.where("records", r -> l(r, "studentId") == studentId
                        && db.sameDay(l(r, "recordTime"), t)).isEmpty() ? 0 : 1);
                o.addProperty("checked", false);
                days.add(o);
            }
            return Store.whole(days);
        });
    }

    /** The record named by recordId, if it is about one of the caller's children. */
    private static JsonObject visible(Store db, Call c) {
        JsonObject r = db.need("records", "recordId", c.need("recordId"), "没有这条记录");
        db.child(c.me, l(r, "studentId"));
        return r;
    }

    /** RecordBean as the caller sees it: the child, the likes and the comments. */
    static JsonObject recordOut(Store db, JsonObject r, long me) {
        JsonObject o = r.deepCopy();
        for (String list : LISTS) {
            Store.arr(o, list);
        }
        JsonObject st = db.find("students", "studentId", l(r, "studentId"));
        o.addProperty("studentName", s(st, "name"));
        o.addProperty("studentAvatar", s(st, "avatar"));
        o.addProperty("studentSex", l(st, "sex"));
        o.addProperty("organizeName", s(st, "classRoomName"));
        o.addProperty("classRoomId", l(st, "classRoomId"));
        JsonArray likes = Store.arr(o, "likes");
        o.remove("likes");
        o.addProperty("likeAble", Store.contains(likes, l(r, "studentId")) ? 1 : 0);
        o.addProperty("likeAmount", likes.size());
        JsonArray comments = new JsonArray();
        List<JsonObject> list = db.where("comments", cm -> l(cm, "dataId") == l(r, "recordId"));
        list.sort(Comparator.comparingLong(cm -> l(cm, "createTime")));
        list.forEach(cm -> comments.add(commentOut(db, cm)));
        o.add("comments", comments);
        return o;
    }

    static JsonObject commentOut(Store db, JsonObject cm) {
        JsonObject o = cm.deepCopy();
        JsonObject author = db.personById(l(cm, "personId"));
        o.addProperty("id", l(cm, "eduCommentId"));
        o.addProperty("personName", s(author, "name"));
        o.addProperty("personAvatar", s(author, "avatar"));
        JsonObject replied = db.personById(l(cm, "replyPersonId"));
        o.addProperty("replyPersonName", replied == null ? "" : s(replied, "name"));
        return o;
    }

    /**
     * A comment (type 102) on a record or a reply under a root comment (parentId). It becomes a
     * message for the record's teacher, the child's other family members and the person replied to.
     */
    private static JsonObject addComment(Store db, Call c) {
        String text = c.needText("comment", "请输入评论内容");
        JsonObject r = db.need("records", "recordId", c.need("dataId"), "没有这条记录");
        db.child(c.me, l(r, "studentId"));
        long parentId = c.num("parentId", 0), replyTo = c.num("replyPersonId", 0);
        if (parentId > 0 && l(db.need("comments", "eduCommentId", parentId, "评论不存在"), "dataId") != l(r, "recordId")) {
            throw new ApiError(StubServer.BAD_PARAM, "回复的评论不在这条记录下");
        }
        if (replyTo > 0 && db.personById(replyTo) == null) {
            throw new ApiError(StubServer.NOT_FOUND, "回复的人不存在");
        }
        List<Long> studentIds = Store.ids(c.str("studentIds"));
        JsonObject cm = new JsonObject();
        cm.addProperty("dataId", l(r, "recordId"));
        cm.addProperty("type", c.num("type", 102));
        cm.addProperty("personId", c.myId());
        cm.addProperty("comment", text);
        cm.addProperty("parentId", parentId > 0 ? parentId : null);
        cm.addProperty("replyPersonId", replyTo > 0 ? replyTo : null);
        cm.addProperty("studentId", studentIds.isEmpty() ? null : studentIds.get(0));
        cm.addProperty("createTime", Store.now());
        db.add("comments", "eduCommentId", cm);
        Set<Long> to = new LinkedHashSet<>();
        if (l(r, "personId") > 0) {
            to.add(l(r, "personId"));
        }
        db.where("families", f -> l(f, "studentId") == l(r, "studentId") && l(f, "personId") > 0)
                .forEach(f -> to.add(l(f, "personId")));
        if (replyTo > 0) {
            to.add(replyTo);
        }
        to.remove(c.myId());
        for (long personId : to) {
            JsonObject m = new JsonObject();
            m.addProperty("personId", personId);
            m.addProperty("eduCommentId", l(cm, "eduCommentId"));
            m.addProperty("commentPersonId", c.myId());
            m.addProperty("studentRecordId", l(r, "recordId"));
            m.addProperty("comment", text);
            m.addProperty("isLike", 0);
            m.addProperty("isRead", 0);
            m.addProperty("createTime", l(cm, "createTime"));
            db.add("messages", "eduCommentMessageId", m);
        }
        return commentOut(db, cm);
    }

    /** RecordMsgBean: who commented, and on which record. */
    private static List<JsonObject> messagesOut(Store db, List<JsonObject> messages) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages) {
            JsonObject o = m.deepCopy();
            JsonObject who = db.personById(l(m, "commentPersonId"));
            JsonObject r = db.find("records", "recordId", l(m, "studentRecordId"));
            o.addProperty("commentPersonName", s(who, "name"));
            o.addProperty("commentPersonAvatar", s(who, "avatar"));
            o.addProperty("studentRecordType", l(r, "type"));
            o.addProperty("studentRecordName", s(r, "title"));
            o.addProperty("value", s(r, "content"));
            out.add(o);
        }
        return out;
    }

    /** DayRecordModel pages: the child's records grouped by day, newest day first (day: that day only). */
    private static JsonObject learnList(Store db, Call c) {
        long studentId = l(db.child(c.me, c.need("studentId")), "studentId");
        long day = c.num("day", 0);
        Map<Long, JsonArray> byDay = new LinkedHashMap<>();
        for (JsonObject r : Store.newestFirst(db.where("records", x -> l(x, "studentId") == studentId), "recordTime")) {
            long d = db.dayStart(l(r, "recordTime"));
            if (day <= 0 || d == db.dayStart(day)) {
                JsonObject m = new JsonObject();
                m.addProperty("day", d);
                m.addProperty("type", l(r, "type"));
                m.addProperty("link", s(r, "link"));
                m.addProperty("lifeContent", s(r, "content"));
                m.add("photos", new JsonArray());
                m.add("attaches", new JsonArray());
                byDay.computeIfAbsent(d, k -> new JsonArray()).add(m);
            }
        }
        List<JsonElement> days = new ArrayList<>();
        byDay.forEach((d, records) -> {
            JsonObject o = new JsonObject();
            o.addProperty("day", d);
            o.add("records", records);
            days.add(o);
        });
        return Store.page(days, c);
    }
}
