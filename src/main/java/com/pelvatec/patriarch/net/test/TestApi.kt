/*
 * Declares one suspending form-encoded POST that fetches the drip summary for a student and an
 * optional day. Retrofit leaves out the day field when it is null.
 */
package com.pelvatec.patriarch.net.test

import androidx.annotation.Nullable
import com.smart.android.net.StdResponse
import com.pelvatec.patriarch.net.model.record.DripSummaryBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TestApi {

    @FormUrlEncoded
    @POST("/patriarch/app/homePageController/info")
    suspend fun getDripSummary(@Field("studentId") studentId: Long,
                      @Field("day") @Nullable day: Long?): StdResponse<DripSummaryBean>
}
