/*
 * Request helpers for information, discovery, activities, courses, rankings, orders and the user
 * profile. Most methods send through requestStd with a result class or requestStdList with an
 * element class, and the callback receives a StdResponse or StdListResponse of that type.
 * getOrderList instead uses requestAsync with its own Gson parser. Optional ids and filters are
 * left out when zero or empty, so such placeholder values are not sent.
 */
package com.pelvatec.patriarch.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.pelvatec.patriarch.net.base.BaseArrayResData;
import com.pelvatec.patriarch.net.model.Course;
import com.pelvatec.patriarch.net.model.EventBean;
import com.pelvatec.patriarch.net.model.EventBill;
import com.pelvatec.patriarch.net.model.Find;
import com.pelvatec.patriarch.net.model.FindBean;
import com.pelvatec.patriarch.net.model.Information;
import com.pelvatec.patriarch.net.model.Rank;
import com.pelvatec.patriarch.net.model.base.UserBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class NetApi {
    /**
     * Same helper as in CommonNetHttpClient: only size and page are set, and info must be
     * non-null.
     */
    private static RequestParams buildPageParams(final PageInfo info) {
        RequestParams params = new RequestParams();
        params.put("size", info.getSize())
                .put("page", info.getPageNum());
        return params;
    }

    /**
     * Paged list of FindBean; pageInfo must be non-null because buildPageParams reads it.
     */
    public static void getInformationList(Context context,long studentId, PageInfo pageInfo, INetStdCallback<StdListResponse<FindBean>> callaback) {
        RequestParams param = buildPageParams(pageInfo);
        param.put("studentId", studentId);
        XZNetClient.buildHeaders().requestStdList(context, "/information/list",
                param, callaback, FindBean.class);
    }


    public static void getFindIndex(Context context, long studentId, INetStdCallback<StdResponse<Find>> callback) {
        // The params are created with studentId as their only key.
        XZNetClient.buildHeaders().requestStd(context, "/crm/find/index",
                new RequestParams("studentId", studentId),
                Find.class, callback);
    }


    public static void getInformationInfo(Context context, long informationId,
                                                                 INetStdCallback<StdResponse<Information>> callback) {
        XZNetClient.buildHeaders().requestStd(context, "/information/info",
                new RequestParams("informationId",informationId),
                Information.class, callback);
    }

    /**
     * Fetches one order, with its id sent as orderId.
     */
    public static void getOrderInfo(Context context, long id, INetStdCallback<StdResponse<EventBill>>
            callback) {
        XZNetClient.buildHeaders().requestStd(context, "/crm/order/info",
                new RequestParams("orderId",id),
                EventBill.class, callback);
    }

    public static void getActivityInfo(Context context, long stuId, long activityId,
                                                              INetStdCallback<StdResponse<EventBean>> callback) {
        // activityId and studentId are sent together; signActivity sends the same pair to the sign
        // path.
        XZNetClient.buildHeaders().requestStd(context, "/crm/study/activity/info",
                new RequestParams("activityId",activityId)
                        .put("studentId",stuId),
                EventBean.class, callback);
    }

    public static void signActivity(Context context, long stuId, long activityId,
                                                           INetStdCallback<StdResponse<EventBean>> callback) {
        XZNetClient.buildHeaders().requestStd(context, "/crm/study/activity/attend/sign",
                new RequestParams("studentId",stuId)
                        .put("activityId", activityId),
                EventBean.class, callback);
    }

    public static void getUserInfo(Context context,
                                    INetStdCallback<StdResponse<UserBean>> callback) {
        // Same path as CommonNetHttpClient.getUserInfo, but parsed through requestStd into
        // StdResponse<UserBean>.
        XZNetClient.buildHeaders().requestStd(context, "/person/info",
                new RequestParams(),
                UserBean.class, callback);
    }

    public static void getRankList(Context context, PageInfo info, long stuId, long planid,
                                   int type, INetStdCallback<StdListResponse<Rank>> callback) {
        // planid goes out under planningId and type as an int; paging comes from info, which must
        // be non-null.
        RequestParams param = buildPageParams(info);
        param.put("studentId", stuId);
        param.put("planningId", planid);
        param.put("type", type);
        XZNetClient.buildHeaders().requestStdList(context, "/crm/student/planning/rankList",
                param, callback,
                Rank.class);
    }

    public static void editOrder(Context context, long id, long couponId,
                                 INetStdCallback<StdResponse<EventBill>> callback) {
        // amount is always 1; crmCouponId is only added for a positive couponId, so 0 sends the
        // order without that key.
        RequestParams param = new RequestParams("orderId", id);
        param.put("amount", 1);
        if (couponId > 0) {
            param.put("crmCouponId", couponId);
        }
        XZNetClient.buildHeaders().requestStd(context, "/crm/order/edit",
                param, EventBill.class, callback);
    }

    public static void getActivityList(Context context, long stuId, PageInfo info,
                                       INetStdCallback<StdListResponse<FindBean>> callback) {
        // Same paging rule: info must be non-null.
        RequestParams param = buildPageParams(info);
        param.put("studentId", stuId);
        XZNetClient.buildHeaders().requestStdList(context, "/crm/study/activity/list",
                param, callback,
                FindBean.class);
    }

    /**
     * 修改默认学生
     */
    public static void setDefaultStudent(Context context, long studentId,
                                         INetStdCallback<StdResponse<Void>> callback) {
        // Void.class is passed because no payload type is expected back.
        XZNetClient.buildHeaders().requestStd(context, "/family/defaultStudent",
                new RequestParams("studentId", studentId),
                Void.class, callback);
    }
    public static void attendActivity(Context context, long activityId, long stuId,
                                      String attach, String mamContent,
                                      INetStdCallback<StdResponse<Void>> callback) {
        RequestParams params = new RequestParams("activityId", activityId);
        params.put("studentId", stuId);
        params.put("attach", attach);
        // mamContent is skipped when null or empty, as TextUtils.isEmpty decides; attach is always
        // put.
        if (!TextUtils.isEmpty(mamContent)) {
            params.put("mamContent", mamContent);
        }
        XZNetClient.buildHeaders().requestStd(context, "/crm/study/activity/attend/attend",
                params,
                Void.class, callback);
    }
    public static void getRank(Context context,long studentId,long planningId,int type,
                                      INetStdCallback<StdResponse<Rank>> callback) {
        // Single rank entry, keyed like getRankList but without paging.
        RequestParams params = new RequestParams("studentId", studentId);
        params.put("planningId", planningId);
        params.put("type", type);
        XZNetClient.buildHeaders().requestStd(context, "/crm/student/planning/rank",
                params,
                Rank.class, callback);
    }

    public static void getCourseInfo(Context context, long courseId,
                                     INetStdCallback<StdResponse<Course>> callback){
        XZNetClient.buildHeaders().requestStd(context, "/crm/course/info",
                new RequestParams("courseId", courseId),
                Course.class, callback);
    }

    public static void getCourseList(Context context,
                                     long stuId,
                                     long couponId,
                                     PageInfo info,
                                     INetStdCallback<StdListResponse<FindBean>> callback) {
        // couponId is only sent when positive; 0 lists courses without that filter.
        RequestParams params = buildPageParams(info);
        params.put("studentId", stuId);
        if (couponId > 0) {
            params.put("couponId", couponId);
        }
        XZNetClient.buildHeaders().requestStdList(context, "/crm/course/list",
                params,
                callback,
                FindBean.class);
    }

    public static void addOrder(Context context, final long stuId,
                                final long schedulingId,
                                INetStdCallback<StdResponse<EventBill>> callback) {
        // The result is an EventBill, the same type that editOrder, placeOrder and getOrderInfo
        // return.
        RequestParams params = new RequestParams("schedulingId", schedulingId);
        params.put("studentId", stuId);
        XZNetClient.buildHeaders().requestStd(context, "/crm/order/add",
                params,
                EventBill.class, callback);
    }

    public static void placeOrder(Context context,
                                  final long orderId,
                                  final int payMethod,
                                  INetStdCallback<StdResponse<EventBill>> callback) {
        RequestParams params = new RequestParams("orderId", orderId);
        params.put("payMethod", payMethod);
        // payType is always 104 whatever payMethod is; only payMethod varies with the caller.
        params.put("payType", 104);
        XZNetClient.buildHeaders().requestStd(context, "/crm/order/place",
                params,
                EventBill.class, callback);
    }

    public static void getOrderList(Context context, final PageInfo info,
                                     int payStatus,
                                         INetCallBack<List<EventBill>> callback) {
        RequestParams params = new RequestParams();
        // A null info sends no paging; payStatus 0 leaves that filter out.
        if (info != null) {
            params.put("page", "" + info.getPageNum());
            params.put("size", "" + info.getSize());
        }
        if (payStatus != 0) {
            params.put("payStatus", payStatus);
        }
        XZNetClient.buildHeaders().requestAsync(context,false, "/crm/order/list", params,
                new IParser<List<EventBill>>() {
                    @Override
                    public List<EventBill> parse(@NonNull Gson gson, int code, Headers headers, String body) {
                        // Generic type via TypeToken as in the other list parsers; missing or
                        // empty data yields an empty list, and info is not updated from the
                        // response.
                        Type type = new TypeToken<BaseArrayResData<EventBill>>(){}.getType();
                        BaseArrayResData<EventBill> dat = gson.fromJson(body, type);
                        List<EventBill> res = new ArrayList<>();
                        if (dat.getData() != null && dat.getData().getArray() != null &&
                                dat.getData().getArray().size() > 0) {
                            res.addAll(dat.getData().getArray());
                        }
                       return res;
                    }
                },  callback);
    }

}
