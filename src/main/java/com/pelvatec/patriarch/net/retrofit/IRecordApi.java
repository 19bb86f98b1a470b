/*
 * Declares the Retrofit endpoints for student records, comments, unread messages, door entry
 * records and month evaluations, which TeachCenterApiManager turns into a service and maps into
 * plain values. Every endpoint is a POST. All but countNotRead send form-encoded fields. All but
 * pushToken return an RxJava Observable; pushToken returns a Call that the caller must execute or
 * enqueue itself.
 */
package com.pelvatec.patriarch.net.retrofit;

import androidx.annotation.Nullable;

import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.pelvatec.patriarch.net.model.StudentEntryRecord;
import com.pelvatec.patriarch.net.model.record.CommentBean;
import com.pelvatec.patriarch.net.model.record.MonthCommentDTO;
import com.pelvatec.patriarch.net.model.record.RecordBean;
import com.pelvatec.patriarch.net.model.record.RecordMsgBean;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IRecordApi {

    @POST("/patriarch/app/student/record/info")
    @FormUrlEncoded
    Observable<StdResponse<RecordBean>> getRecordInfo(@Field("recordId") long recordId, @Field("studentId") long studentId);

    /**
     * The StdResponse has no payload type; callers read only its success flag.
     */
    @POST("/patriarch/app/student/record/like")
    @FormUrlEncoded
    Observable<StdResponse> likeRecord(@Field("recordId") long recordId, @Field("studentId") long studentId);

    /**
     * The nullable filters are left out of the form body when null, which is how
     * TeachCenterApiManager.listRecords drops a filter whose argument is zero or empty.
     */
    @POST("/patriarch/app/student/record/list")
    @FormUrlEncoded
    Observable<StdListResponse<RecordBean>> listRecords(@Field("page") int pageNum, @Field("size") int size,
                                                        @Field("studentId") @Nullable Long studentId,
                                                        @Field("classRoomId") @Nullable Long classRoomId,
                                                        @Field("day") @Nullable Long day,
                                                        @Field("types") @Nullable String types);


    /**
     * The five detail endpoints below take the same fields as getRecordInfo and return the same
     * RecordBean shape; getRecordDetail picks among them by record type.
     */
    @POST("/patriarch/app/student/life/info")
    @FormUrlEncoded
    Observable<StdResponse<RecordBean>> getLifeInfo(@Field("recordId") long recordId, @Field("studentId") long studentId);

    @POST("/patriarch/app/student/sport/info")
    @FormUrlEncoded
    Observable<StdResponse<RecordBean>> getSportInfo(@Field("recordId") long recordId, @Field("studentId") long studentId);

    @POST("/patriarch/app/student/work/info")
    @FormUrlEncoded
    Observable<StdResponse<RecordBean>> getWorkInfo(@Field("recordId") long recordId, @Field("studentId") long studentId);

    @POST("/patriarch/app/student/dynamic/info")
    @FormUrlEncoded
    Observable<StdResponse<RecordBean>> getDynamicInfo(@Field("recordId") long recordId, @Field("studentId") long studentId);

    @POST("/patriarch/app/student/performance/info")
    @FormUrlEncoded
    Observable<StdResponse<RecordBean>> getPerformanceInfo(@Field("recordId") long recordId, @Field("studentId") long studentId);

    @POST("/patriarch/app/student/record/delete")
    @FormUrlEncoded
    Observable<StdResponse> deleteRecord(@Field("recordId") long recordId);

    /**
     * studentIds is a single string that TeachCenterApiManager.addComment fills as a bracketed
     * list such as "[42]"; dataId, replyPersonId and parentId may be null and are then omitted.
     */
    @POST("/patriarch/app/edu/comment/add")
    @FormUrlEncoded
    Observable<StdResponse<CommentBean> > addComment(@Field("studentIds") String studentIds,
                                                     @Field("type")int type,
                                                     @Field("dataId") @Nullable Long dataId,
                                                     @Field("comment") String comment,
                                                     @Field("replyPersonId") @Nullable Long replyPersonId,
                                                     @Field("parentId") @Nullable Long parentId);

    @POST("/patriarch/app/edu/comment/delete")
    @FormUrlEncoded
    Observable<StdResponse<CommentBean> > deleteComment(@Field("eduCommentId") long eduCommentId);

    /**
     * Sends no fields, so it is not form-encoded; the unread count comes back as a string in
     * RecordMsgBean's value.
     */
    @POST("/patriarch/app/edu/comment/message/countNotRead")
    Observable<StdResponse<RecordMsgBean>> countNotRead();

    @POST("/patriarch/app/edu/comment/message/list")
    @FormUrlEncoded
    Observable<StdListResponse<RecordMsgBean>> listMessages(@Field("page") int pageNum, @Field("size") int size);

    /**
     * Here studentId is always sent, unlike in listRecords; only day is optional.
     */
    @POST("/patriarch/app/door/list")
    @FormUrlEncoded
    Observable<StdListResponse<StudentEntryRecord>> listDoorRecords(@Field("page") int pageNum,
                                                                    @Field("size") int size,
                                                                    @Field("studentId") long studentId,
                                                                    @Field("day") @Nullable Long day);

    /**
     * Looks up one month evaluation by its own id alone; no student id is sent.
     */
    @POST("/patriarch/app/monthEvaluation/info")
    @FormUrlEncoded
    Observable<StdResponse<MonthCommentDTO>> getMonthComment(@Field("monthEvaluationId") long monthEvaluationId);

    // 推送通道保存
    @POST("/patriarch/app/getui/pushtoken")
    @FormUrlEncoded
    Call<StdResponse<Void>> pushToken(@Field("pushtoken")String pushToken, @Field("deviceinfo")String deviceInfo);
}
