/*
 * Creates one IFamilyApi from EHRetrofit on first use, shares it, and turns a FamilyDTO into an
 * add or edit request that is reduced to the response's success flag.
 */
package com.pelvatec.patriarch.ui.mine.family.net

import com.pelvatec.patriarch.GlobalInfo
import com.pelvatec.patriarch.net.retrofit.EHRetrofit
import io.reactivex.Observable

object FamilyApi {
    @Volatile
    private var apiInstance: IFamilyApi? = null

    @JvmStatic
    fun getFamilyService(): IFamilyApi? {
        // The unlocked check skips the lock once the service exists. The second check inside the
        // lock stops two threads that both saw null from each creating a service.
        if (apiInstance == null) {
            synchronized(FamilyApi::class.java) {
                if (apiInstance == null) {
                    apiInstance = EHRetrofit.lazyInstance.createService(IFamilyApi::class.java)
                }
            }
        }
        return apiInstance
    }

    @JvmStatic
    fun submitFamily(data: FamilyDTO): Observable<Boolean> {
        val id = data.id
        val relation = data.relation ?: 106
        // A null id means a new member, which is added under the current studentId2. Otherwise the
        // existing record is edited. A missing relation is sent as 106.
        return if (id == null)
            getFamilyService()!!.addFamily(GlobalInfo.getInstance().studentId2, data.name, data.phone, relation)
                .map { it.isSuccess }
        else
            getFamilyService()!!.editFamily(id, data.name, data.phone, relation)
                .map { it.isSuccess }
    }

    @JvmStatic
    fun reset() {

    }
}
