/*
 * Declares the Retrofit service for family contacts: list, read, edit, delete and add. Each is a
 * form-encoded POST returning an RxJava Observable of a standard response; FamiliesFragment uses
 * list and delete.
 */
package com.pelvatec.patriarch.ui.mine.family.net;

import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IFamilyApi {
    /**
     * 获取"我的->家庭成员"界面中的家庭成员列表
     * @return StdListResponse内部的StdArrayData内部的List数据为: FamilyDTO列表
     */
    @FormUrlEncoded
    @POST("patriarch/app/family/list")
    Observable<StdListResponse<FamilyDTO>> listFamilies(@Field("size") int size, @Field("page") int page,
                                                        @Field("studentId") long studentId);
    /**
     * Fetches a single contact by its familyId.
     */
    @FormUrlEncoded
    @POST("patriarch/app/family/info")
    Observable<StdResponse<FamilyDTO>> getFamilyInfo(@Field("familyId") long familyId);
    /**
     * Edits the name, phone and relation of an existing contact. Relation is a primitive int, so a
     * Relation code must be present.
     */
    @FormUrlEncoded
    @POST("patriarch/app/family/edit")
    Observable<StdResponse<FamilyDTO>> editFamily(@Field("familyId") long familyId, @Field("personName") String personName,
                                        @Field("personPhone") String personPhone, @Field("relation") int relation);
    @FormUrlEncoded
    @POST("patriarch/app/family/delete")
    Observable<StdResponse<Void>> deleteFamily(@Field("familyId") long familyId);
    /**
     * Adds a contact for the given student, with a Relation code.
     */
    @FormUrlEncoded
    @POST("patriarch/app/family/add")
    Observable<StdResponse<FamilyDTO>> addFamily(@Field("studentId") long studentId, @Field("personName") String personName,
                                                 @Field("personPhone") String personPhone, @Field("relation") int relation);
}
