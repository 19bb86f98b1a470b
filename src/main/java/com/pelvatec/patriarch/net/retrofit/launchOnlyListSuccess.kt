/*
 * Builds a suspending handler that passes each StdListResponse, with the given page info, to
 * BaseRepository.executeListResponse and forwards whatever list that callback receives to success.
 */
package com.pelvatec.patriarch.net.retrofit

import com.smart.android.net.StdListResponse
import com.smart.android.ui.bean.PageInfo
import kotlinx.coroutines.CoroutineScope

internal fun BaseRepository.launchOnlyListSuccess(info: PageInfo,
                                                  success: (List<*>?) -> Unit): suspend CoroutineScope.(StdListResponse<*>) -> Unit {
    return { executeListResponse(info, it) { success(it) } }
}
