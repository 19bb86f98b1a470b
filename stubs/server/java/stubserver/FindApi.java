/*
 * Stand-in for the app's backend server: the find page (banners, news, activities with their
 * parent-child tasks and rankings, courses), course orders and coupons. Payment is billing and is
 * not rebuilt: no call marks an order paid (an order of total 0 needs no payment).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import static stubserver.Store.l;
import static stubserver.Store.s;

final class FindApi {
    static final int UNPAID = 101, PAID = 102, EXPIRED = 103, FREE = 105;
    /** An unpaid order expires a day after it was made. */
    private static final long ORDER_LIFE = Store.DAY;
    private static final int FIND_INDEX_COUNT = 3;

    private FindApi() {
    }

    static void register(StubServer srv, Store db) {
        srv.on("/crm/find/index", c -> {
            long org = org(db, c);
            JsonObject o = new JsonObject();
            o.add("banners", StubServer.GSON.toJsonTree(ofOrg(db, "banners", org, null)));
            o.add("activities", top(ofOrg(db, "activities", org, "publishTime")));
            o.add("informations", top(ofOrg(db, "informations", org, "publishTime")));
            o.add("courses", top(ofOrg(db, "courses", org, "publishTime")));
            return o;
        });
        srv.on("/information/list", c -> Store.page(ofOrg(db, "informations", org(db, c), "publishTime"), c));
        srv.on("/information/info", c -> db.need("informations", "informationId", c.need("informationId"), "资讯不存在"));
        activities(srv, db);
        srv.on("/crm/course/list", c -> {
            List<JsonObject> courses = ofOrg(db, "courses", org(db, c), "publishTime");
            long couponId = c.num("couponId", 0);
            if (couponId > 0) {
                JsonObject coupon = myCoupon(db, c, couponId);
                courses.removeIf(course -> !appliesTo(coupon, l(course, "courseId")));
            }
            return Store.page(courses, c);
        });
        srv.on("/crm/course/info", c -> db.need("courses", "courseId", c.need("courseId"), "课程不存在"));
        orders(srv, db);
        srv.on("/crm/coupon/list", c -> {
            long schedulingId = c.num("schedulingId", 0);
            long courseId = schedulingId > 0 ? l(courseOf(db, schedulingId), "courseId") : 0;
            boolean enable = c.num("enable", 1) == 1;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject coupon : db.where("coupons", x -> l(x, "personId") == c.myId())) {
                boolean usable = usable(coupon);
                if (usable == enable && (courseId == 0 || l(coupon, "type") != 102 && appliesTo(coupon, courseId))) {
                    JsonObject o = coupon.deepCopy();
                    o.addProperty("status", l(coupon, "status") == 101 && l(coupon, "endTime") < Store.now() ? 102 : l(coupon, "status"));
                    out.add(o);
                }
            }
            out.sort(Comparator.comparingLong(x -> l(x, "endTime")));
            return Store.page(out, c);
        });
    }

    /** The organisation of the child the call names (studentId), checked to be the caller's. */
    private static long org(Store db, Call c) {
        return l(db.child(c.me, c.need("studentId")), "organizeId");
    }

    /** Items for every school (no organizeId) or for this one, newest first by timeKey. */
    private static List<JsonObject> ofOrg(Store db, String collection, long org, String timeKey) {
        List<JsonObject> list = db.where(collection, x -> l(x, "organizeId") == 0 || l(x, "organizeId") == org);
        return timeKey == null ? list : Store.newestFirst(list, timeKey);
    }

    private static JsonArray top(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.stream().limit(FIND_INDEX_COUNT).forEach(a::add);
        return a;
    }

    // ---- activities, tasks and ranks ------------------------------------------------------

    private static void activities(StubServer srv, Store db) {
        srv.on("/crm/study/activity/list", c -> Store.page(ofOrg(db, "activities", org(db, c), "publishTime"), c));
        srv.on("/crm/study/activity/info", c -> eventOut(db, c, activity(db, c)));
        srv.on("/crm/study/activity/attend/sign", c -> {
            JsonObject act = activity(db, c);
            int status = status(db, act, c.need("studentId"));
            if (status != 100) {
                throw new ApiError(40002, status == EXPIRED ? "活动已结束" : "已报名");
            }
            JsonObject a = new JsonObject();
            a.addProperty("activityId", l(act, "activityId"));
            a.addProperty("studentId", c.need("studentId"));
            a.addProperty("createTime", Store.now());
            db.add("attends", "studyActivityAttenderId", a);
            return eventOut(db, c, act);
        });
        srv.on("/crm/study/activity/attend/attend", c -> {
            JsonObject act = activity(db, c);
            long studentId = c.need("studentId");
            JsonObject a = attend(db, act, studentId);
            if (a == null || status(db, act, studentId) == EXPIRED) {
                throw new ApiError(StubServer.NOT_ALLOWED, a == null ? "请先报名" : "活动已结束");
            }
            boolean first = !a.has("studentPlanning");
            JsonObject plan = first ? new JsonObject() : a.getAsJsonObject("studentPlanning");
            if (!c.str("attach").isEmpty()) {
                JsonObject attach = JsonParser.parseString(c.str("attach")).getAsJsonObject();
                plan.add("attach", attach);
                plan.addProperty("url", s(attach, "url"));
                plan.addProperty("urlImage", s(attach, "url"));
            } else if (!plan.has("attach")) {
                throw new ApiError(StubServer.BAD_PARAM, "请上传宝宝视频");
            }
            plan.addProperty("mamContent", c.str("mamContent"));
            plan.addProperty("studentPlanningId", l(a, "studyActivityAttenderId"));
            plan.addProperty("shareLink", c.baseUrl + "/share/plan/" + l(a, "studyActivityAttenderId"));
            plan.addProperty("point", l(act, "point"));
            plan.addProperty("amount", l(plan, "amount") + 1);
            a.add("studentPlanning", plan);
            if (first) {
                for (int type : new int[]{100, 101, 103}) {
                    JsonObject row = rankRow(db, l(act, "planningId"), type, studentId);
                    row.addProperty("totalPoint", l(row, "totalPoint") + l(act, "point"));
                }
            }
            plan.addProperty("totalPoint", l(rankRow(db, l(act, "planningId"), 103, studentId), "totalPoint"));
            return null;
        });
        srv.on("/crm/study/activity/attend/list", c -> {
            long studentId = l(db.child(c.me, c.need("studentId")), "studentId");
            long wanted = c.num("status", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : Store.newestFirst(db.where("attends", x -> l(x, "studentId") == studentId), "createTime")) {
                JsonObject act = db.find("activities", "activityId", l(a, "activityId"));
                int status = status(db, act, studentId);
                if (act != null && (wanted == 0 || wanted == status)) {
                    JsonObject o = new JsonObject(), brief = new JsonObject();
                    brief.addProperty("activityId", l(act, "activityId"));
                    brief.addProperty("name", s(act, "name"));
                    brief.addProperty("pageUrl", s(act, "pageUrl"));
                    o.add("activity", brief);
                    o.addProperty("status", status);
                    o.addProperty("studyActivityAttenderId", l(a, "studyActivityAttenderId"));
                    out.add(o);
                }
            }
            return Store.page(out, c);
        });
        srv.on("/crm/student/planning/rankList", c -> {
            db.child(c.me, c.need("studentId"));
            return Store.page(ranks(db, c.need("planningId"), (int) c.need("type")), c);
        });
        srv.on("/crm/student/planning/rank", c -> {
            long studentId = l(db.child(c.me, c.need("studentId")), "studentId");
            for (JsonObject r : ranks(db, c.need("planningId"), (int) c.need("type"))) {
                if (l(r, "studentId") == studentId) {
                    return r;
                }
            }
            return null;
        });
    }

    private static JsonObject activity(Store db, Call c) {
        db.child(c.me, c.need("studentId"));
        return db.need("activities", "activityId", c.need("activityId"), "活动不存在");
    }

    private static JsonObject attend(Store db, JsonObject act, long studentId) {
        List<JsonObject> a = db.where("attends", x -> l(x, "activityId") == l(act, "activityId") && l(x, "studentId") == studentId);
        return a.isEmpty() ? null : a.get(0);
    }

    /** 100 not signed up, 101 signed up (task not done), 102 task uploaded, 103 ended without it. */
    private static int status(Store db, JsonObject act, long studentId) {
        JsonObject a = act == null ? null : attend(db, act, studentId);
        if (a != null && a.has("studentPlanning")) {
            return 102;
        }
        if (l(act, "endTime") > 0 && l(act, "endTime") < Store.now()) {
            return EXPIRED;
        }
        return a == null ? 100 : 101;
    }

    /** EventBean: the activity with the child's status and task. */
    private static JsonObject eventOut(Store db, Call c, JsonObject act) {
        JsonObject o = act.deepCopy();
        long studentId = c.need("studentId");
        o.addProperty("attenderStatus", status(db, act, studentId));
        JsonObject a = attend(db, act, studentId);
        o.add("studentPlanning", a == null ? null : a.get("studentPlanning"));
        return o;
    }

    private static JsonObject rankRow(Store db, long planningId, int type, long studentId) {
        for (JsonObject r : db.all("ranks")) {
            if (l(r, "planningId") == planningId && l(r, "type") == type && l(r, "studentId") == studentId) {
                return r;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("planningId", planningId);
        r.addProperty("type", type);
        r.addProperty("studentId", studentId);
        r.addProperty("totalPoint", 0);
        return db.add("ranks", "rankId", r);
    }

    /** Rank rows of a planning and period (100 week, 101 month, 103 total), most points first. */
    private static List<JsonObject> ranks(Store db, long planningId, int type) {
        List<JsonObject> rows = db.where("ranks", r -> l(r, "planningId") == planningId && l(r, "type") == type);
        rows.sort(Comparator.comparingLong((JsonObject r) -> l(r, "totalPoint")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            JsonObject st = db.find("students", "studentId", l(r, "studentId"));
            JsonObject o = r.deepCopy();
            o.addProperty("rank", out.size() + 1);
            o.addProperty("studentName", s(st, "name"));
            o.addProperty("studentAvatar", s(st, "avatar"));
            out.add(o);
        }
        return out;
    }

    // ---- orders and coupons ---------------------------------------------------------------

    private static void orders(StubServer srv, Store db) {
        srv.on("/crm/order/add", c -> {
            JsonObject st = db.child(c.me, c.need("studentId"));
            long schedulingId = c.need("schedulingId");
            JsonObject course = courseOf(db, schedulingId);
            JsonObject sched = scheduling(course, schedulingId);
            for (JsonObject o : db.where("orders", x -> l(x, "schedulingId") == schedulingId
                    && l(x, "studentId") == l(st, "studentId") && l(x, "payStatus") == UNPAID)) {
                return billOut(db, c, o);
            }
            if (l(sched, "enable") != 1 || l(sched, "restAmount") <= 0) {
                throw new ApiError(40002, "该班次已报满");
            }
            seats(course, sched, -1);
            JsonObject o = new JsonObject();
            o.addProperty("personId", c.myId());
            o.addProperty("studentId", l(st, "studentId"));
            o.addProperty("courseId", l(course, "courseId"));
            o.addProperty("schedulingId", schedulingId);
            o.addProperty("amount", 1);
            o.addProperty("payStatus", UNPAID);
            o.addProperty("payMethod", 0);
            o.addProperty("createTime", Store.now());
            db.add("orders", "orderId", o);
            o.addProperty("number", String.format("KC%d%06d", Store.now() / 1000, l(o, "orderId")));
            price(db, c, o, 0);
            return billOut(db, c, o);
        });
        srv.on("/crm/order/edit", c -> {
            JsonObject o = myOrder(db, c);
            if (l(o, "payStatus") == UNPAID) {
                o.addProperty("amount", Math.max(1, c.num("amount", 1)));
                price(db, c, o, c.num("crmCouponId", 0));
            } else if (l(o, "payStatus") == EXPIRED) {
                throw new ApiError(EXPIRED, "订单已失效");
            }
            return billOut(db, c, o);
        });
        srv.on("/crm/order/place", c -> {
            JsonObject o = myOrder(db, c);
            if (l(o, "payStatus") != UNPAID) {
                throw new ApiError(40002, l(o, "payStatus") == PAID ? "订单已支付" : "订单已失效");
            }
            long method = c.need("payMethod");
            if (method < 101 || method > 106) {
                throw new ApiError(StubServer.BAD_PARAM, "不支持的支付方式");
            }
            o.addProperty("payMethod", method);
            return billOut(db, c, o);
        });
        srv.on("/crm/order/info", c -> billOut(db, c, myOrder(db, c)));
        srv.on("/crm/order/list", c -> {
            long payStatus = c.num("payStatus", 0);
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : Store.newestFirst(db.where("orders", x -> l(x, "personId") == c.myId()), "createTime")) {
                expire(db, o);
                if (payStatus == 0 || l(o, "payStatus") == payStatus) {
                    out.add(billOut(db, c, o));
                }
            }
            return Store.page(out, c);
        });
    }

    private static JsonObject courseOf(Store db, long schedulingId) {
        for (JsonObject course : db.all("courses")) {
            if (scheduling(course, schedulingId) != null) {
                return course;
            }
        }
        throw new ApiError(StubServer.NOT_FOUND, "班次不存在");
    }

    private static JsonObject scheduling(JsonObject course, long schedulingId) {
        for (JsonElement e : Store.arr(course, "schedulings")) {
            if (l(e.getAsJsonObject(), "schedulingId") == schedulingId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void seats(JsonObject course, JsonObject sched, int change) {
        sched.addProperty("restAmount", l(sched, "restAmount") + change);
        course.addProperty("restAmount", l(course, "restAmount") + change);
    }

    private static JsonObject myOrder(Store db, Call c) {
        JsonObject o = db.need("orders", "orderId", c.need("orderId"), "订单不存在");
        if (l(o, "personId") != c.myId()) {
            throw new ApiError(StubServer.NOT_ALLOWED, "不是您的订单");
        }
        expire(db, o);
        return o;
    }

    private static void expire(Store db, JsonObject o) {
        if (l(o, "payStatus") == UNPAID && l(o, "createTime") + ORDER_LIFE < Store.now()) {
            o.addProperty("payStatus", EXPIRED);
            JsonObject course = db.find("courses", "courseId", l(o, "courseId"));
            JsonObject sched = course == null ? null : scheduling(course, l(o, "schedulingId"));
            if (sched != null) {
                seats(course, sched, l(o, "amount") > 0 ? (int) l(o, "amount") : 1);
            }
        }
    }

    /**
     * Prices the order: the schedule's price times amount, less the coupon (type 100: its price in
     * fen; 101: a discount, price = the percent paid) down to 0. A total of 0 needs no payment.
     */
    private static void price(Store db, Call c, JsonObject o, long couponId) {
        JsonObject sched = scheduling(courseOf(db, l(o, "schedulingId")), l(o, "schedulingId"));
        long price = l(sched, "price") * l(o, "amount"), off = 0;
        for (String k : new String[]{"crmCouponId", "couponName", "couponCode", "couponType"}) {
            o.remove(k);
        }
        if (couponId > 0) {
            JsonObject coupon = myCoupon(db, c, couponId);
            if (!usable(coupon) || l(coupon, "type") == 102 || !appliesTo(coupon, l(o, "courseId"))) {
                throw new ApiError(40002, "该优惠券不可用于此课程");
            }
            off = l(coupon, "type") == 100 ? l(coupon, "price") : price - price * l(coupon, "price") / 100;
            o.addProperty("crmCouponId", couponId);
            o.addProperty("couponName", s(coupon, "name"));
            o.addProperty("couponCode", s(coupon, "code"));
            o.addProperty("couponType", l(coupon, "type"));
        }
        off = Math.min(off, price);
        o.addProperty("price", price);
        o.addProperty("couponPrice", off);
        o.addProperty("total", price - off);
        if (price - off == 0) {
            settle(db, o, FREE);
        }
    }

    /** The order is paid: its coupon is used up. */
    static void settle(Store db, JsonObject o, int payMethod) {
        o.addProperty("payStatus", PAID);
        o.addProperty("payMethod", payMethod);
        o.addProperty("payTime", Store.now());
        JsonObject coupon = db.find("coupons", "couponId", l(o, "crmCouponId"));
        if (coupon != null) {
            coupon.addProperty("used", 1);
        }
    }

    private static JsonObject myCoupon(Store db, Call c, long couponId) {
        JsonObject coupon = db.need("coupons", "couponId", couponId, "优惠券不存在");
        if (l(coupon, "personId") != c.myId()) {
            throw new ApiError(StubServer.NOT_ALLOWED, "不是您的优惠券");
        }
        return coupon;
    }

    private static boolean usable(JsonObject coupon) {
        long now = Store.now();
        return l(coupon, "status") == 101 && l(coupon, "used") == 0
                && l(coupon, "startTime") <= now && now <= l(coupon, "endTime");
    }

    private static boolean appliesTo(JsonObject coupon, long courseId) {
        if (l(coupon, "allable") == 1) {
            return true;
        }
        for (JsonElement e : Store.arr(coupon, "courses")) {
            if (l(e.getAsJsonObject(), "courseId") == courseId) {
                return true;
            }
        }
        return false;
    }

    /** EventBill: the order (BillModel, with the pay pages' URLs) and what it is for. */
    private static JsonObject billOut(Store db, Call c, JsonObject o) {
        JsonObject st = db.find("students", "studentId", l(o, "studentId"));
        JsonObject course = db.find("courses", "courseId", l(o, "courseId"));
        JsonObject bill = new JsonObject(), order = o.deepCopy();
        bill.addProperty("babyName", s(st, "name"));
        bill.addProperty("birthday", l(st, "born"));
        bill.addProperty("sex", l(st, "sex"));
        bill.addProperty("courseName", s(course, "name"));
        JsonArray images = course == null ? new JsonArray() : Store.arr(course, "image");
        bill.addProperty("courseImage", images.isEmpty() ? "" : images.get(0).getAsString());
        bill.add("scheduling", course == null ? null : scheduling(course, l(o, "schedulingId")));
        order.add("payMethods", StubServer.GSON.toJsonTree(new int[]{101, 102}));
        order.addProperty("host", c.baseUrl);
        order.addProperty("wx_mweb_url", c.baseUrl + "/pay/wx?orderId=" + l(o, "orderId"));
        order.addProperty("alipay_h5_url", c.baseUrl + "/pay/alipay?orderId=" + l(o, "orderId"));
        order.addProperty("back_url", c.baseUrl + "/pay/back?orderId=" + l(o, "orderId"));
        bill.add("order", order);
        return bill;
    }
}
