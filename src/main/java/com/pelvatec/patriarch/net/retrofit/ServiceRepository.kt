/*
 * Wraps the shared ICommonApi service in suspend functions that return plain values instead of
 * HTTP responses. Some methods read the response body directly and fall back to an empty string,
 * null or an empty list. The others pass the call to launchOnlyResult2 or launchOnlyListResult and
 * copy the delivered value into a local variable, which they return afterwards.
 */
package com.pelvatec.patriarch.net.retrofit

import com.smart.android.ui.bean.PageInfo
import com.pelvatec.patriarch.net.model.HealthClock
import com.pelvatec.patriarch.net.model.NoticeeModel
import com.pelvatec.patriarch.net.model.Organize
import com.pelvatec.patriarch.net.model.PhotoShareBean
import com.pelvatec.patriarch.net.model.base.UserBean
import com.pelvatec.patriarch.net.model.record.DisinfectionRecord
import com.pelvatec.patriarch.net.model.record.DripSummaryBean
import com.pelvatec.patriarch.net.model.record.LifeMenuDetailBean
import com.pelvatec.patriarch.net.model.record.SportWristbandRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ServiceRepository : BaseRepository() {
	val instance get() = this

	/**
	 * Created on first access and then reused by every method in this object.
	 */
	val service by lazy {
		EHRetrofit.lazyInstance.createService(ICommonApi::class.java)
	}

	suspend fun getQnToken(): String = request {
		//取七牛token
		runCatching {
			val httpResult = service.fetchQiniuToken()
			if (httpResult?.body()?.isSuccess == true) httpResult.body()?.data?.uptoken.orEmpty() else ""
		}.getOrDefault("")

	}

	suspend fun getDripSummaryInfo(studentId: Long, day: Long?): DripSummaryBean? =
		request {
			runCatching {
				val httpResult =
					withContext(Dispatchers.IO) { service.fetchDripSummary(studentId, day) }
				if (httpResult?.body()?.isSuccess == true) return@runCatching httpResult.body()?.data
				else return@runCatching null
			}.getOrNull()
		}

	suspend fun getRandomParent(organizeId: Long) = run {
		var user: UserBean? = null
		// The local stays null unless the callback runs before launchOnlyResult2 returns, so the
		// result depends on that callback having already completed.
		launchOnlyResult2(call = { service.fetchRandomParent(organizeId) }) {
			user = it
		}
		return@run user
	}

	suspend fun updateUserAvatar(url: String) = request {
		// Nothing here catches exceptions, unlike getQnToken. The result is true only when a body
		// is present and isSuccess is true.
		service.editPersonAvatar(url)?.body()?.isSuccess == true
	}

	suspend fun getOrgListWithSuperUser(personId: Long): List<Organize>? = run {
		var list: List<Organize>? = null
		launchOnlyListResult(null, { service.fetchSuperconfigOrganizes(personId) }, {
			list = it
		})
		return@run list
	}

	suspend fun getSportWristbandRecords(studentId: Long, pageinfo: PageInfo, day: Long?) = run {
		var list: List<SportWristbandRecord>? = null
		launchOnlyListResult(pageinfo, { service.fetchBraceletRecords(studentId, pageinfo.pageNum, pageinfo.size, day) }, {
			list = it
		})
		return@run list
	}

	suspend fun getNoticeNum() = run {
		var num = 0
		launchOnlyResult2({ service.fetchUnreadNotices() }) { result ->
			num = if (result?.value.isNullOrEmpty()) 0 else result?.value?.toInt() ?: 0
		}
		return@run num
	}

	suspend fun getHealthDetail() = run {
		var healthClock: HealthClock? = null
		launchOnlyResult2({ service.fetchHealthInfo() }) {
			healthClock = it
		}
		return@run healthClock
	}

	suspend fun getDisinfectionRecords(studentId: Long, day: Long?): List<DisinfectionRecord> =
		request {
			runCatching {
				var data = service.fetchDisinfectionRecords(studentId, day)
				var list =
					if (data?.body()?.isSuccess == true) data.body()?.data?.array ?: ArrayList()
					else emptyList()
				return@runCatching list
			}.getOrDefault(emptyList())
		}

	suspend fun getNoticeInfo(noticeId: Long): NoticeeModel? = run {
		var notice: NoticeeModel? = null
		launchOnlyResult2({ service.fetchNoticeInfo(noticeId) }) {
			notice = it
		}
		return@run notice
	}

	suspend fun lifeMenuDetailForDay(
		day: Long,
		stuId: Long
	): LifeMenuDetailBean? {
		// Uses the same capture pattern as the run-based methods, but returns directly.
		var menu: LifeMenuDetailBean? = null
		launchOnlyResult2({ service.fetchLifeMenuForDay(day, stuId) }) {
			menu = it
		}
		return menu
	}

	suspend fun getPhotoShareData(photoIds: String, studentId: Long?, albumId: Long?) = run {
		var bean: PhotoShareBean? = null
		launchOnlyResult2({
			service.addPhotoShare(
				photoIds,
				studentId,
				albumId
			)
		}) { bean = it }
		return@run bean
	}
}
