/*
 * Stand-in for the app's backend server: accounts, SMS codes, family contacts, organisations,
 * version, start-up pages, push tokens and the Qiniu upload token.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import static stubserver.Store.l;
import static stubserver.Store.s;

/**
 * Holds only static handlers, and register wires each route to a lambda over the one Store it is
 * given. A handler fails by throwing ApiError with a numeric code and a message. Routes added with
 * open never read c.me or c.token; every route added with on that needs the caller reads one of
 * them.
 */
final class AccountApi {
    /**
     * Used through matches(), so the whole string must fit: 11 digits that start with 1. For
     * example, 13800000000 passes, while the 10-digit 1380000000 fails with 40101.
     */
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /**
     * The only person fields /person/edit copies from the request. A field that is not sent keeps
     * its stored value.
     */
    private static final String[] PERSON_FIELDS = {"name", "nickname", "avatar", "sex", "email", "intro", "birthday"};

    private AccountApi() {
    }

    static void register(StubServer srv, Store db) {
        srv.open("/person/login", c -> login(db, c));
        srv.on("/person/logout", c -> {
            db.endToken(c.token);
            return null;
        });
        srv.open("/person/captcha", c -> {
            captcha(db, c);
            return null;
        });
        srv.open("/person/captcha/valid", c -> {
            // The type defaults to 0 when it is absent. The last checkCaptcha argument here is
            // false, where login, password/forget and phone/bind pass true.
            if (!db.checkCaptcha(c.str("phone"), (int) c.num("type", 0), c.str("captcha"), false)) {
                throw new ApiError(40102, "验证码错误");
            }
            return null;
        });
        srv.open("/person/password/forget", c -> {
            // known runs first, so a malformed or unknown username fails before the password or
            // code is looked at. The code must be of type 102, and captcha issues that type only
            // for phones that have an account.
            JsonObject p = known(db, c.str("username"));
            String password = c.needText("password", "请输入新密码");
            if (!db.checkCaptcha(c.str("username"), 102, c.str("captcha"), true)) {
                throw new ApiError(40102, "验证码错误");
            }
            // Stored lower-cased. Login and /person/password/validate compare with
            // equalsIgnoreCase, so the case the app sends never matters.
            p.addProperty("password", password.toLowerCase());
            return null;
        });
        srv.on("/person/password/validate", c -> {
            if (!c.str("password").equalsIgnoreCase(s(c.me, "password"))) {
                throw new ApiError(40204, "原密码错误");
            }
            return null;
        });
        srv.on("/person/password/reset", c -> {
            c.me.addProperty("password", c.needText("password", "请输入新密码").toLowerCase());
            return null;
        });
        srv.on("/person/phone/bind", c -> {
            // The checks run in order: format first, then that no account holds the phone, then
            // the type-103 code. The phone becomes both phone and username. Each row that
            // db.familyRows gives for the caller is updated as well, so lookups of families by
            // personPhone find the new number.
            String phone = validPhone(c.str("phone"));
            if (db.byPhone(phone) != null) {
                throw new ApiError(40103, "该手机号已被使用");
            }
            if (!db.checkCaptcha(phone, 103, c.str("captcha"), true)) {
                throw new ApiError(40102, "验证码错误");
            }
            c.me.addProperty("phone", phone);
            c.me.addProperty("username", phone);
            db.familyRows(c.me).forEach(f -> f.addProperty("personPhone", phone));
            return null;
        });
        srv.on("/person/info", c -> db.userOut(c.me, c.token));
        srv.on("/person/edit", c -> {
            for (String field : PERSON_FIELDS) {
                // A field that is present replaces the stored one. sex and birthday go through
                // c.need, which gives them as numbers. The other fields are stored as the strings
                // c.str returns.
                if (c.params.containsKey(field)) {
                    if (field.equals("sex") || field.equals("birthday")) {
                        c.me.addProperty(field, c.need(field));
                    } else {
                        c.me.addProperty(field, c.str(field));
                    }
                }
            }
            return null;
        });
        srv.on("/student/edit", c -> {
            // db.child resolves the studentId against the caller's children, and the avatar is
            // then set on the row it returns.
            JsonObject st = db.child(c.me, c.need("studentId"));
            st.addProperty("avatar", c.needText("avatar", "请上传头像"));
            return null;
        });
        srv.on("/family/defaultStudent", c -> {
            // Stores the studentId read from the row db.child returns, not the raw parameter.
            c.me.addProperty("defaultStudentId", l(db.child(c.me, c.need("studentId")), "studentId"));
            return null;
        });
        families(srv, db);
        srv.on("/superconfig/info", c -> {
            JsonObject organiser = db.organiser(c.me, c.token);
            // The personId sent must equal the organiser's own personId. Each id in its
            // organizeIds becomes one root, expanded into a tree by orgTree.
            if (organiser == null || c.need("personId") != l(organiser, "personId")) {
                throw new ApiError(StubServer.NOT_ALLOWED, "不是组织管理账号");
            }
            List<JsonObject> roots = new ArrayList<>();
            for (long id : managed(organiser)) {
                roots.add(orgTree(db, db.need("organizes", "organizeId", id, "没有这个组织")));
            }
            return Store.whole(roots);
        });
        srv.on("/person/randomParent", c -> randomParent(db, c));
        srv.on("/person/health/info", c -> {
            // Matches only the caller's health clocks whose createTime falls on the current day.
            // It gives the newest one, or null when there is none today.
            List<JsonObject> today = db.where("healthClocks", h -> l(h, "personId") == c.myId()
                    && db.sameDay(l(h, "createTime"), Store.now()));
            return today.isEmpty() ? null : Store.newestFirst(today, "createTime").get(0);
        });
        srv.open("/version", c -> version(db, c));
        srv.on("/startuppage/list", c -> {
            // A page is listed when it is published, and either it is for every organisation
            // (rootAble 1) or it is for the child's own organisation. It must also lie inside
            // startTime..endTime, both ends inclusive. For example, with now = 500 a page with
            // endTime 500 passes and one with endTime 499 does not. Pages are sorted by rank,
            // lowest first.
            long org = l(db.child(c.me, c.need("studentId")), "organizeId");
            long now = Store.now();
            List<JsonObject> pages = db.where("startupPages", p -> Store.i(p, "publish") == 1
                    && (Store.i(p, "rootAble") == 1 || l(p, "organizeId") == org)
                    && l(p, "startTime") <= now && now <= l(p, "endTime"));
            pages.sort(Comparator.comparingLong(p -> l(p, "rank")));
            return Store.whole(pages);
        });
        srv.on("/getui/pushtoken", c -> {
            // Earlier rows of this person with the same devicetoken header are removed before the
            // new row is added, so each device keeps one row. Without the header, device is null;
            // equals(null) is then false for every row, and nothing is removed.
            String device = c.headers.getFirst("devicetoken");
            db.remove("pushTokens", t -> l(t, "personId") == c.myId() && s(t, "devicetoken").equals(device));
            JsonObject t = new JsonObject();
            t.addProperty("personId", c.myId());
            t.addProperty("pushtoken", c.needText("pushtoken", "缺少参数 pushtoken"));
            t.addProperty("deviceinfo", c.str("deviceinfo"));
            t.addProperty("devicetoken", device);
            t.addProperty("time", Store.now());
            db.add("pushTokens", "pushTokenId", t);
            return null;
        });
        srv.on("/qiniu/uptoken", c -> {
            // AK:sign:urlsafe-base64(put policy), the form the Qiniu SDK parses (it needs scope and deadline)
            String policy = "{\"scope\":\"parent\",\"deadline\":" + (Store.now() / 1000 + 3600) + "}";
            // The middle part is a random long in hex, URL-safe Base64 encoded. Store.now() / 1000
            // gives seconds, so with now = 10,000,000 the deadline is 10,000 + 3600 = 13,600, one
            // hour after issue. Each issued token is also kept in db.upTokens.
            Base64.Encoder b64 = Base64.getUrlEncoder();
            String token = "stub:" + b64.encodeToString(Long.toHexString(db.random.nextLong()).getBytes(StandardCharsets.UTF_8))
                    + ":" + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            db.upTokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("uptoken", token);
            return o;
        });
    }

    /**
     * Gives the phone back unchanged, or throws 40101.
     */
    private static String validPhone(String phone) {
        if (!PHONE.matcher(phone).matches()) {
            throw new ApiError(40101, "请输入正确的手机号");
        }
        return phone;
    }

    /**
     * Throws 40101 for a malformed phone and 40201 when no account has the phone.
     */
    private static JsonObject known(Store db, String phone) {
        JsonObject p = db.byPhone(validPhone(phone));
        if (p == null) {
            throw new ApiError(40201, "用户不存在");
        }
        return p;
    }

    /**
     * Type 101 is refused only when the phone has neither an account nor a family row, so a
     * contact listed in a family can get a first login code. Type 102 needs an account, and type
     * 103 needs a phone that no account uses. Any other type is issued with no check.
     */
    private static void captcha(Store db, Call c) {
        String phone = validPhone(c.str("phone"));
        int type = (int) c.num("type", 0);
        if (type == 101 && db.byPhone(phone) == null
                && db.where("families", f -> phone.equals(s(f, "personPhone"))).isEmpty()) {
            throw new ApiError(40201, "用户不存在");
        }
        if (type == 102) {
            known(db, phone);
        }
        if (type == 103 && db.byPhone(phone) != null) {
            throw new ApiError(40103, "该手机号已被使用");
        }
        db.issueCaptcha(phone, type);
    }

    /**
     * By password (MD5 hex, any case) or by the SMS code of type 101. A phone that a family row names
     * but no account has yet gets its account at its first login by code.
     */
    private static JsonObject login(Store db, Call c) {
        // When a captcha parameter is present, the code path is taken and any password is ignored.
        // Otherwise the stored password must be non-empty and equal the sent one, ignoring case.
        // An account with an empty password can therefore log in only by code.
        String phone = validPhone(c.str("username"));
        JsonObject p = db.byPhone(phone);
        if (c.params.containsKey("captcha")) {
            if (!db.checkCaptcha(phone, 101, c.str("captcha"), true)) {
                throw new ApiError(40102, "验证码错误");
            }
            if (p == null) {
                p = newParent(db, phone);
            }
        } else if (p == null) {
            throw new ApiError(40201, "用户不存在");
        } else if (s(p, "password").isEmpty() || !s(p, "password").equalsIgnoreCase(c.str("password"))) {
            throw new ApiError(40204, "密码错误");
        }
        // Reached on the code path when newParent gives null, because no family row names the
        // phone.
        if (p == null) {
            throw new ApiError(40201, "用户不存在");
        }
        long now = Store.now();
        // firstLoginTime is set only while it is still 0. lastLoginTime and loginAmount change at
        // every login.
        if (l(p, "firstLoginTime") == 0) {
            p.addProperty("firstLoginTime", now);
        }
        p.addProperty("lastLoginTime", now);
        p.addProperty("loginAmount", l(p, "loginAmount") + 1);
        // Every successful login gets a new token from db.newToken.
        return db.userOut(p, db.newToken(p));
    }

    private static JsonObject newParent(Store db, String phone) {
        // The account's name comes from the first matching family row. db.add fills personId,
        // which is read back right after to link every row that names the phone.
        List<JsonObject> rows = db.where("families", f -> phone.equals(s(f, "personPhone")));
        if (rows.isEmpty()) {
            return null;
        }
        JsonObject p = new JsonObject();
        p.addProperty("phone", phone);
        p.addProperty("username", phone);
        p.addProperty("name", s(rows.get(0), "personName"));
        p.addProperty("createTime", Store.now());
        db.add("persons", "personId", p);
        rows.forEach(f -> f.addProperty("personId", l(p, "personId")));
        return p;
    }

    /**
     * Gives an empty list when the person has no organizeIds, so such a person manages nothing.
     */
    private static List<Long> managed(JsonObject person) {
        List<Long> ids = new ArrayList<>();
        if (person.has("organizeIds")) {
            person.getAsJsonArray("organizeIds").forEach(e -> ids.add(e.getAsLong()));
        }
        return ids;
    }

    /** Organize: the organisation with its sub-organisations as children. */
    private static JsonObject orgTree(Store db, JsonObject org) {
        // Recurses over every organisation whose parentId equals this one's id. The four view
        // flags always start false.
        JsonObject o = new JsonObject();
        o.addProperty("organizeId", l(org, "organizeId"));
        o.addProperty("name", s(org, "name"));
        o.addProperty("departmentType", l(org, "departmentType"));
        JsonArray children = new JsonArray();
        for (JsonObject sub : db.where("organizes", x -> l(x, "parentId") == l(org, "organizeId"))) {
            children.add(orgTree(db, sub));
        }
        o.add("children", children);
        o.addProperty("isChild", false);
        o.addProperty("isLastChild", false);
        o.addProperty("choosed", false);
        o.addProperty("isExpend", false);
        return o;
    }

    /**
     * Walks up from orgId through parentId until find gives null. It is true as soon as the
     * organisation or any ancestor is a root. For example, with a chain 7 → 3 → 1 and roots [1],
     * within(7) is true.
     */
    private static boolean within(Store db, long orgId, List<Long> roots) {
        for (JsonObject org = db.find("organizes", "organizeId", orgId); org != null;
             org = db.find("organizes", "organizeId", l(org, "parentId"))) {
            if (roots.contains(l(org, "organizeId"))) {
                return true;
            }
        }
        return false;
    }

    /** A parent of a child in the centre (the one with the lowest personId), logged in with a new token. */
    private static JsonObject randomParent(Store db, Call c) {
        // Only students whose organizeId is exactly this organisation count, not those in its
        // sub-organisations, although the permission check accepts any organisation under a
        // managed root.
        long org = c.need("organizeId");
        JsonObject organiser = db.organiser(c.me, c.token);
        if (organiser == null || !within(db, org, managed(organiser))) {
            throw new ApiError(StubServer.NOT_ALLOWED, "无权查看该中心");
        }
        JsonObject parent = null;
        // Scans every family row and keeps the parent with the lowest personId among the rows
        // whose student and person both exist and whose student is in the organisation. It gives
        // null when there is none.
        for (JsonObject f : db.all("families")) {
            JsonObject st = db.find("students", "studentId", l(f, "studentId"));
            JsonObject p = db.personById(l(f, "personId"));
            if (st != null && p != null && l(st, "organizeId") == org
                    && (parent == null || l(p, "personId") < l(parent, "personId"))) {
                parent = p;
            }
        }
        // This uses the two-argument newToken, which is also given the organiser.
        return parent == null ? null : db.userOut(parent, db.newToken(parent, organiser));
    }

    /** VersionInfo: the version on offer against the app's (header appversion), and its APK's URL. */
    private static JsonObject version(Store db, Call c) {
        // needUpdate is 1 only when the offered version is strictly newer than the app's. A
        // missing appversion header compares as "", whose only part counts as 0.
        JsonObject offer = db.db.getAsJsonObject("version");
        String offered = s(offer, "version");
        String app = c.headers.getFirst("appversion");
        JsonObject o = new JsonObject();
        o.addProperty("version", offered);
        o.addProperty("needUpdate", compare(offered, app == null ? "" : app) > 0 ? 1 : 0);
        o.addProperty("isForcedUpdate", l(offer, "isForcedUpdate"));
        o.addProperty("updateIntro", s(offer, "updateIntro"));
        o.addProperty("downloadUrl", c.baseUrl + "/files/" + s(offer, "apk"));
        return o;
    }

    /**
     * Compares part by part as numbers, padding the shorter string with 0. For example, "1.10" vs
     * "1.9" compares 10 with 9 and gives a positive result. "2.0" vs "2" gives 0.
     */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = Long.compare(part(x, k), part(y, k));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * A missing or non-numeric part counts as 0. For example, "" and "1.x" give 0 for their empty
     * or x part.
     */
    private static long part(String[] parts, int k) {
        try {
            return k < parts.length ? Long.parseLong(parts[k].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- family contacts (FamilyDTO) ------------------------------------------------------

    private static void families(StubServer srv, Store db) {
        // Lists every contact of one of the caller's children, paged by Store.page.
        srv.on("/family/list", c -> {
            long studentId = l(db.child(c.me, c.need("studentId")), "studentId");
            List<JsonObject> out = new ArrayList<>();
            db.where("families", f -> l(f, "studentId") == studentId).forEach(f -> out.add(familyOut(db, f)));
            return Store.page(out, c);
        });
        srv.on("/family/info", c -> familyOut(db, ownRow(db, c)));
        // The caller must be a main guardian of the child before the row is filled. db.add then
        // gives it its familyId.
        srv.on("/family/add", c -> {
            long studentId = l(db.child(c.me, c.need("studentId")), "studentId");
            mainGuardian(db, c.me, studentId);
            JsonObject f = new JsonObject();
            f.addProperty("studentId", studentId);
            fill(db, c, f);
            db.add("families", "familyId", f);
            return familyOut(db, f);
        });
        srv.on("/family/edit", c -> {
            JsonObject f = ownRow(db, c);
            mainGuardian(db, c.me, l(f, "studentId"));
            fill(db, c, f);
            return familyOut(db, f);
        });
        // The row must be one of the caller's children's rows, and the caller must be that child's
        // main guardian. A main guardian still cannot remove the row that is their own.
        srv.on("/family/delete", c -> {
            JsonObject f = ownRow(db, c);
            mainGuardian(db, c.me, l(f, "studentId"));
            if (l(f, "personId") == c.myId()) {
                throw new ApiError(StubServer.NOT_ALLOWED, "不能删除自己");
            }
            db.remove("families", x -> l(x, "familyId") == l(f, "familyId"));
            return null;
        });
    }

    /** A family row of one of the caller's children. */
    private static JsonObject ownRow(Store db, Call c) {
        // db.child is called only to check that the row's student belongs to the caller.
        JsonObject f = db.need("families", "familyId", c.need("familyId"), "没有这个联系人");
        db.child(c.me, l(f, "studentId"));
        return f;
    }

    /**
     * Passes only if one of the caller's family rows is for this student and has mainAble 1.
     * Otherwise it throws NOT_ALLOWED.
     */
    private static void mainGuardian(Store db, JsonObject me, long studentId) {
        for (JsonObject f : db.familyRows(me)) {
            if (l(f, "studentId") == studentId && Store.i(f, "mainAble") == 1) {
                return;
            }
        }
        throw new ApiError(StubServer.NOT_ALLOWED, "只有主监护人可以管理家庭成员");
    }

    /**
     * The duplicate check skips the row being filled, so an edit may keep its own phone. relation
     * defaults to 106 and must lie within 100..108 inclusive. personId links the row to the
     * account that has the phone, or is set to JSON null when there is none.
     */
    private static void fill(Store db, Call c, JsonObject f) {
        String name = c.needText("personName", "家长姓名不能为空");
        String phone = validPhone(c.str("personPhone"));
        long studentId = l(f, "studentId");
        if (!db.where("families", x -> l(x, "studentId") == studentId && phone.equals(s(x, "personPhone"))
                && l(x, "familyId") != l(f, "familyId")).isEmpty()) {
            throw new ApiError(40002, "该手机号已是家庭成员");
        }
        int relation = (int) c.num("relation", 106);
        if (relation < 100 || relation > 108) {
            throw new ApiError(StubServer.BAD_PARAM, "请选择关系");
        }
        f.addProperty("personName", name);
        f.addProperty("personPhone", phone);
        f.addProperty("relation", relation);
        JsonObject p = db.byPhone(phone);
        f.addProperty("personId", p == null ? null : l(p, "personId"));
    }

    private static JsonObject familyOut(Store db, JsonObject f) {
        // The output is a copy, so the student fields and personYesOrNo never get into the stored
        // row.
        JsonObject o = f.deepCopy();
        JsonObject st = db.find("students", "studentId", l(f, "studentId"));
        o.addProperty("studentName", s(st, "name"));
        o.addProperty("classRoomId", l(st, "classRoomId"));
        o.addProperty("classRoomName", s(st, "classRoomName"));
        o.addProperty("organizeId", l(st, "organizeId"));
        o.addProperty("personYesOrNo", db.personById(l(f, "personId")) != null ? 1 : 0);
        return o;
    }
}
