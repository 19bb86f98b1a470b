/*
 * Static request helpers for account, captcha, learning record, photo, notice, startup ad, coupon,
 * attendance and device-token calls. Each method fills a fresh RequestParams, gets a client from
 * XZNetClient.buildHeaders() and hands it the path, the params, an optional IParser and the
 * caller's callback through requestAsync, requestStdList or requestSync. Where a parser is given,
 * it uses Gson to turn the raw body into the type the callback expects. The photo and notice
 * parsers also write the server's page info back into the caller's PageInfo, so a caller that
 * keeps the same object sees the paging of the latest response. Every password parameter in this
 * class is sent as MD5.digestHex of the input.
 */
package com.pelvatec.patriarch.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdListResponse;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.net.base.BaseArrayResData;
import com.pelvatec.patriarch.net.model.DayRecordModel;
import com.pelvatec.patriarch.net.model.NoticeeModel;
import com.pelvatec.patriarch.net.model.RecordWithDateBean;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.net.model.VersionInfo;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.net.model.resdata.ADBean;
import com.pelvatec.patriarch.net.model.resdata.ArrayNoticeResData;
import com.pelvatec.patriarch.net.model.resdata.ArrayPhotoResData;
import com.pelvatec.patriarch.net.model.resdata.ArrayRecordResData;
import com.pelvatec.patriarch.net.model.resdata.AttendEventBean;
import com.pelvatec.patriarch.net.model.resdata.CouponsBean;
import com.pelvatec.patriarch.net.model.resdata.UserBeanResData;
import com.pelvatec.patriarch.net.model.resdata.VersionInfoResData;
import com.smart.android.utils.MD5;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;

public class CommonNetHttpClient {
    private static final String TAG = "CommonNetHttpClient";


    /**
     * Builds params holding only size and page; info must not be null, because both getters are
     * called on it directly.
     */
    private static RequestParams buildPageParams(final PageInfo info) {
        RequestParams params = new RequestParams();
        params.put("size", info.getSize())
                .put("page", info.getPageNum());
        return params;
    }

    public static void resetPassword(Context context, String password,
                                     INetCallBack back) {
        RequestParams params = new RequestParams();
        // The server receives the MD5.digestHex of the new password, not the typed text.
        params.put("password", MD5.digestHex(password));
        XZNetClient.buildHeaders().requestAsync(context, true, "/person/password/reset", params,
                null, back);
    }


    public static void logout(Context context,
                              INetCallBack back) {
        RequestParams params = new RequestParams();
        XZNetClient.buildHeaders().requestAsync(context, true, "/person/logout", params,
                null, back);
    }

    public static void registerPushToken(Context context,
                                         String pushToken,
                                         INetCallBack back) {
        RequestParams params = new RequestParams();
        // The token goes under the key pushtoken; uploadDeviceToken posts to the same path
        // synchronously and also adds deviceinfo.
        params.put("pushtoken", pushToken);
        XZNetClient.buildHeaders().requestAsync(context, false,
                "/getui/pushtoken", params,
                null, back);
    }

    public static void requestCaptcha(Context context,
                                      String mobile,
                                      VCodeType vCodeType, INetCallBack back) {
        RequestParams params = new RequestParams();
        params.put("phone", mobile);
        // Starts at 0 so a null or unlisted vCodeType still sends a type; each listed constant
        // sends its own getValue(). For example, a null vCodeType leaves type at 0 and the request
        // carries type "0".
        int type = 0;
        if (vCodeType == VCodeType.LOGIN) {
            type = VCodeType.LOGIN.getValue();
        } else if (vCodeType == VCodeType.FORGETPASSWORD) {
            type = VCodeType.FORGETPASSWORD.getValue();
        } else if (vCodeType == VCodeType.CHANGEMOBILE) {
            type = VCodeType.CHANGEMOBILE.getValue();
        }
        // Concatenating with an empty string sends the number as text.
        params.put("type", "" + type);
        XZNetClient.buildHeaders().requestAsync(context, false,
                "/person/captcha", params,
                null, back);
    }

    /**
     * Marked deprecated; NetApi.getUserInfo requests the same /person/info path through requestStd
     * with a StdResponse callback.
     */
    @Deprecated
    public static void getUserInfo(Context context,
                                           INetCallBack<UserBean> back) {
        RequestParams params = new RequestParams();
        XZNetClient.buildHeaders().requestAsync(context, false,
                "/person/info", params,
                new IParser<UserBean>() {
                    @Override
                    public UserBean parse(@NonNull Gson gson, int code, Headers headers, String body) {
                        // The body is read as UserBeanResData and only its data object reaches the
                        // callback; the rest of the envelope is dropped.
                        return gson.fromJson(body, UserBeanResData.class).getData();
                    }
                }, back);
    }


    public static void validateCaptcha(Context context,
                                       String mobile,
                                       String captcha,
                                       VCodeType vCodeType,
                                       INetCallBack callback) {
        RequestParams params = new RequestParams();
        params.put("phone", mobile);
        // Only LOGIN and FORGETPASSWORD are mapped here; any other value, CHANGEMOBILE and null
        // included, is sent as type 0.
        int type = 0;
        if (vCodeType == VCodeType.LOGIN) {
            type = VCodeType.LOGIN.getValue();
        } else if (vCodeType == VCodeType.FORGETPASSWORD) {
            type = VCodeType.FORGETPASSWORD.getValue();
        }
        params.put("type", "" + type);
        params.put("captcha", captcha);
        XZNetClient.buildHeaders().requestAsync(context, true,
                "/person/captcha/valid", params,
                null, callback);
    }


    public static void validatePassword(Context context,
                                        String oldPassword,
                                        INetCallBack callback) {
        RequestParams params = new RequestParams();
        // Hashed with MD5.digestHex like the login, reset and forget calls, so the server sees the
        // password in the same form on every path.
        params.put("password", MD5.digestHex(oldPassword));
        XZNetClient.buildHeaders().requestAsync(context, true, "/person/password/validate", params,
                null, callback);
    }


    public static void forgetPassword(Context context,
                                      String mobile,
                                      String newPassword,
                                      String captcha,
                                      INetCallBack callback) {
        RequestParams params = new RequestParams();
        // The mobile number is sent under username, the same key login uses.
        params.put("username", mobile);
        params.put("password", "" + MD5.digestHex(newPassword));
        params.put("captcha", captcha);
        XZNetClient.buildHeaders().requestAsync(context, true, "/person/password/forget", params,
                null, callback);
    }

    public static void login(Context context,
                             boolean loginByCaptcha,
                             String mobileNumber,
                             String auth,
                             INetCallBack<UserBean> callback) {
        RequestParams params = new RequestParams();
        params.put("username", mobileNumber);
        // auth holds either the captcha or the password: with loginByCaptcha true it goes out
        // unchanged as captcha, otherwise it is hashed and sent as password, and only one of the
        // two keys is ever present.
        if (loginByCaptcha) {
            params.put("captcha", auth);
        } else {
            params.put("password", "" + MD5.digestHex(auth));
        }
        XZNetClient.buildHeaders().requestAsync(context, true, "/person/login", params,
                new IParser<UserBean>() {
                    @Override
                    public UserBean parse(@NonNull Gson gson, int code, Headers headers, String body) {
                        // Same extraction as getUserInfo: the callback receives the UserBean taken
                        // from the data field.
                        return gson.fromJson(body, UserBeanResData.class).getData();
                    }
                }, callback);
    }


    public static void bindPhone(Context context,
                                      String mobile,
                                      String captcha,
                                      INetCallBack back) {
        RequestParams params = new RequestParams();
        params.put("phone", mobile);
        params.put("captcha", captcha);

        XZNetClient.buildHeaders().requestAsync(context, true, "/person/phone/bind", params,
                null, back);
    }

    /**
     * The caller builds the params completely; this method adds no keys and forwards them
     * unchanged.
     */
    public static void editPerson(Context context, RequestParams params,
                                      INetCallBack callback) {
        XZNetClient.buildHeaders().requestAsync(context, true,
                "/person/edit", params,
                null, callback);
    }

    public static void getLearnList(Context context, long day, long stuId,
                                    INetCallBack<ArrayList<DayRecordModel>> back) {
        RequestParams params = new RequestParams();
        // day is only sent when positive, so 0 or a negative value leaves the key out; studentId
        // is always sent.
        if (day > 0) {
            params.put("day", "" + day);
        }
        params.put("studentId", stuId + "");
        XZNetClient.buildHeaders().requestAsync(context,false,
                "/learn/list", params,
                new IParser<List<DayRecordModel>>() {
                    @Override
                    public List<DayRecordModel> parse(@NonNull Gson gson, int code, Headers headers, String body) {
                        // Only the results list of ArrayRecordResData reaches the callback.
                        return gson.fromJson(body, ArrayRecordResData.class)
                                    .getResults();
                    }
                }, back);
    }

    public static void editStudentAvatar(Context context, long studentId,
                                         String avatar,
                                         INetCallBack back) {
        RequestParams params = new RequestParams();
        // Only studentId and avatar are sent; the avatar string is passed through as given.
        params.put("studentId", studentId + "");
        params.put("avatar", avatar);
        XZNetClient.buildHeaders().requestAsync(context, true, "/student/edit", params, null,
                back);
    }

    public static void getVersion(Context context, INetCallBack<VersionInfo> back) {
        RequestParams params = new RequestParams();
        // A fixed clientType string is sent; the parser returns the data field of
        // VersionInfoResData.
        params.put("clientType", "102");
        XZNetClient.buildHeaders().requestAsync(context,false, "/version", params,
                new IParser<VersionInfo>() {
                    @Override
                    public VersionInfo parse(@NonNull Gson gson, int code, Headers headers, String body) {
                        return gson.fromJson(body, VersionInfoResData.class).getData();
                    }
                }, back);
    }

    public static void getStudentPhotos(Context context, PageInfo pageInfo, long stuId,
                                        INetCallBack<ArrayList<StuPhotoModel>> back) {
        // Starts from the paging params, so pageInfo must be non-null here.
        RequestParams params = buildPageParams(pageInfo);
        params.put("studentId", stuId + "");
        XZNetClient.buildHeaders().requestAsync(context,false, "/student/photo", params,
                new IParser<List<StuPhotoModel>>() {
                    @Override
                    public ArrayList<StuPhotoModel> parse(@NonNull Gson gson, int code, Headers headers, String body) {
                        ArrayPhotoResData res = gson.fromJson(body, ArrayPhotoResData.class);
                        // Side effect inside parsing: the caller's pageInfo is overwritten with
                        // the paging data from this response.
                        pageInfo.copy(res.getPageInfo());
                        return res.getArrayData();
                    }
                },  back);
    }

    public static void getNoticeList(Context context, boolean onlyNoSee, final PageInfo info,
                                     final INetCallBack<List<NoticeeModel>> back) {
        RequestParams params = new RequestParams();
        // With a null info no paging keys are sent and onlyOne is not added even when onlyNoSee is
        // true; with info present, onlyNoSee true adds onlyOne=1.
        if (info != null) {
            params.put("page", "" + info.getPageNum());
            params.put("size", "" + info.getSize());
            if (onlyNoSee) {
                params.put("onlyOne", "1");
            }
        }
        XZNetClient.buildHeaders().requestAsync(context, false, "/notice/person/list", params,
                new IParser<List<NoticeeModel>>() {
                    @Override
                    public List<NoticeeModel> parse(@NonNull Gson gson, int code, Headers headers, String body) {
                        ArrayNoticeResData res = gson.fromJson(body, ArrayNoticeResData.class);
                        // Same null check as above; only a non-null info receives the server's
                        // page info.
                        if (info != null) {
                            info.copy(res.getPageInfo());
                        }
                        return res.getArrayData();
                    }
                }, back);
    }

    public static void getStartupAds(Context context,
                                     long studentId,
                                         INetCallBack<List<ADBean>> callback) {
        RequestParams params = new RequestParams();
        // studentId is put as a long here, not converted to text as in the older methods.
        params.put("studentId", studentId);
        XZNetClient.buildHeaders().requestAsync(context,false, "/startuppage/list", params,
                new IParser<List<ADBean>>() {
                    @Override
                    public List<ADBean> parse(@NonNull Gson gson, int code, Headers headers, String body) {
                        // A TypeToken is needed because BaseArrayResData is generic and a plain
                        // Class cannot carry the ADBean type argument for Gson.
                        Type type = new TypeToken<BaseArrayResData<ADBean>>(){}.getType();
                        BaseArrayResData<ADBean> dat = gson.fromJson(body, type);
                        List<ADBean> res = new ArrayList<>();
                        // A missing data object, a missing array or an empty array all yield an
                        // empty list, so in those cases the callback gets a list rather than null.
                        if (dat.getData() != null && dat.getData().getArray() != null &&
                                dat.getData().getArray().size() > 0) {
                            res.addAll(dat.getData().getArray());
                        }
                        return res;
                    }
                }, callback);
    }


    public static void getCouponList(Context context, final PageInfo info,
                                     int enable,
                                         long schedulingId,
                                         INetCallBack<List<CouponsBean>> callback) {
        RequestParams params = new RequestParams();
        // Paging is optional: a null info sends no page or size.
        if (info != null) {
            params.put("page", "" + info.getPageNum());
            params.put("size", "" + info.getSize());
        }
        // enable is always sent; schedulingId only when positive, so 0 leaves it out.
        params.put("enable", enable);
        if (schedulingId > 0) {
            params.put("schedulingId", schedulingId);
        }
        XZNetClient.buildHeaders().requestAsync(context,false, "/crm/coupon/list", params,
                new IParser<List<CouponsBean>>() {
                    @Override
                    public List<CouponsBean> parse(@NonNull Gson gson, int code, Headers headers, String body) {
                        // Parsed generically as in getStartupAds; unlike getNoticeList, info is
                        // not updated from the response.
                        Type type = new TypeToken<BaseArrayResData<CouponsBean>>(){}.getType();
                        BaseArrayResData<CouponsBean> dat = gson.fromJson(body, type);
                        List<CouponsBean> res = new ArrayList<>();
                        if (dat.getData() != null && dat.getData().getArray() != null &&
                                dat.getData().getArray().size() > 0) {
                            res.addAll(dat.getData().getArray());
                        }
                       return res;
                    }
                },  callback);

    }

    public static void getAttendEventList(Context context, final PageInfo info,
                                          long studentId,
                                     int status,
                                         INetCallBack<List<AttendEventBean>> callback) {
        RequestParams params = new RequestParams();
        if (info != null) {
            params.put("page", "" + info.getPageNum());
            params.put("size", "" + info.getSize());
        }
        params.put("studentId", studentId);
        // A status of 0 leaves the key out; any other value, negative included, is sent.
        if (status != 0) {
            params.put("status", status);
        }
        XZNetClient.buildHeaders().requestAsync(context,false, "/crm/study/activity/attend/list", params,
                new IParser<List<AttendEventBean>>() {
                    @Override
                    public List<AttendEventBean> parse(@NonNull Gson gson, int code, Headers headers, String body) {
                        // Parsed like the coupon list, with an empty list when data or its array
                        // is missing.
                        Type type = new TypeToken<BaseArrayResData<AttendEventBean>>(){}.getType();
                        BaseArrayResData<AttendEventBean> dat = gson.fromJson(body, type);
                        List<AttendEventBean> res = new ArrayList<>();
                        if (dat.getData() != null && dat.getData().getArray() != null &&
                                dat.getData().getArray().size() > 0) {
                            res.addAll(dat.getData().getArray());
                        }
                       return res;
                    }
                },  callback);

    }

    /**
     * 时间表 list
     */
    public static void getTimeRecords(Context context, long stuId, long time, int week,
                                                             INetStdCallback<StdListResponse<RecordWithDateBean>>
                                                                     callback) {
        RequestParams params = new RequestParams();
        // time is sent under the key month and week under type; requestStdList parses each element
        // as RecordWithDateBean.
        params.put("month", time);
        params.put("type", week);
        params.put("studentId", stuId);
        XZNetClient.buildHeaders().requestStdList(context, "/checking/time/timeList",
                params, callback,
                RecordWithDateBean.class);
    }

    /**
     * 同步上传推送 token 与设备信息
     */
    public static Response uploadDeviceToken(Context context, String pushToken, String deviceInfo) {
        // Posts to the same path as registerPushToken but also sends deviceinfo.
        RequestParams params = new RequestParams();
        params.put("pushtoken", pushToken)
                .put("deviceinfo", deviceInfo);
        // Goes through requestSync and returns the okhttp Response directly instead of using a
        // callback, so the call waits on the caller's thread and the caller owns the returned
        // Response, including closing it.
        return XZNetClient.buildHeaders()
                .requestSync(context, false, "/getui/pushtoken", params,
                        null);
    }
}
