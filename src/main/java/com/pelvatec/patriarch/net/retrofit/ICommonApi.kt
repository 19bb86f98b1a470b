/*
 * Declares suspend Retrofit POST endpoints for home summaries, records, upload tokens, notices,
 * albums and configuration, each answering in a StdResponse or StdListResponse envelope. Form
 * fields go as url-encoded pairs. Paths begin with "/", so Retrofit resolves them from the host
 * root and drops any path held in the base URL. The first four methods wrap the envelope in
 * Response so callers can read the HTTP status. The rest return the envelope directly, so a
 * non-2xx reply is thrown as an HttpException.
 */
package com.pelvatec.patriarch.net.retrofit

import androidx.annotation.Nullable
import com.smart.android.net.StdListResponse
import com.smart.android.net.StdResponse
import com.pelvatec.patriarch.net.model.CommonBean
import com.pelvatec.patriarch.net.model.HealthClock
import com.pelvatec.patriarch.net.model.NoticeeModel
import com.pelvatec.patriarch.net.model.Organize
import com.pelvatec.patriarch.net.model.PhotoShareBean
import com.pelvatec.patriarch.net.model.QiniuToken
import com.pelvatec.patriarch.net.model.base.UserBean
import com.pelvatec.patriarch.net.model.record.DisinfectionRecord
import com.pelvatec.patriarch.net.model.record.DripSummaryBean
import com.pelvatec.patriarch.net.model.record.LifeMenuDetailBean
import com.pelvatec.patriarch.net.model.record.SportWristbandRecord
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ICommonApi
{
    /**
     * 获取首页摘要信息
     */
    @FormUrlEncoded
    @POST("/patriarch/app/homePageController/info")
    suspend fun fetchDripSummary(
        @Field("studentId")
        studentId: Long,
        @Field("day") @Nullable
        day: Long?
    ): Response<StdResponse<DripSummaryBean>>


    /**
     * 查询某天的消毒记录
     */
    @FormUrlEncoded
    @POST("/patriarch/app/disinfectionRecord/list")
    suspend fun fetchDisinfectionRecords(
        @Field("studentId")
        studentId: Long,
        @Field("day") @Nullable
        day: Long?
    ): Response<StdListResponse<DisinfectionRecord>>


    // Sends no fields, so it has no form encoding.
    @POST("/patriarch/app/qiniu/uptoken")
    suspend fun fetchQiniuToken(): Response<StdResponse<QiniuToken>>


    // The Void payload means only the envelope and the HTTP status carry meaning.
    @FormUrlEncoded
    @POST("/patriarch/app/person/edit")
    suspend fun editPersonAvatar(
        @Field("avatar") url: String
    ): Response<StdResponse<Void>>


    // Both fields are required here, unlike the nullable day taken by the other daily queries.
    @FormUrlEncoded
    @POST("/patriarch/app/menu/infoForDay")
    suspend fun fetchLifeMenuForDay(
        @Field("day") day: Long,
        @Field("studentId") studentId: Long
    ): StdResponse<LifeMenuDetailBean>


    // Retrofit leaves a null day out of the form, while page and size are always sent.
    @FormUrlEncoded
    @POST("/patriarch/app/braceletRecord/list")
    suspend fun fetchBraceletRecords(
        @Field("studentId") studentId: Long,
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("day") @Nullable day: Long?
    ): StdListResponse<SportWristbandRecord>


    /** 相册 **/

    @FormUrlEncoded
    @POST("/patriarch/app/photoShare/add")
    suspend fun addPhotoShare(
        @Field("photoIds") photoIds: String,
        @Field("studentId") studentId: Long?,
        @Field("albumId") albumId: Long?
    ): StdResponse<PhotoShareBean>

    // Returns the single notice named by noticeId inside a StdResponse envelope.
    @FormUrlEncoded
    @POST("/patriarch/app/notice/person/info")
    suspend fun fetchNoticeInfo(
        @Field("noticeId") noticeId: Long
    ): StdResponse<NoticeeModel>

    // Takes no arguments and returns the unread count wrapped in a CommonBean.
    @POST("/patriarch/app/notice/person/unreadNotic")
    suspend fun fetchUnreadNotices(): StdResponse<CommonBean>

    @FormUrlEncoded
    @POST("/patriarch/app/superconfig/info")
    suspend fun fetchSuperconfigOrganizes(@Field("personId") personId: Long) : StdListResponse<Organize>


    // The data type is nullable, so callers must handle a reply that has no parent.
    @FormUrlEncoded
    @POST("/patriarch/app/person/randomParent")
    suspend fun fetchRandomParent(@Field("organizeId") organizeId: Long): StdResponse<UserBean?>

    @POST("/patriarch/app/person/health/info")
    suspend fun fetchHealthInfo(): StdResponse<HealthClock>
}
