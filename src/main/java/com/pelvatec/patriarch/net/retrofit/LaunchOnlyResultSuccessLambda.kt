/*
 * Adapts a typed success callback to the repository's response handling. The envelope goes to
 * executeResponse, and the value it yields is cast unchecked to T before onSuccess receives it.
 * The scope argument is unused.
 */
package com.pelvatec.patriarch.net.retrofit

import com.smart.android.net.StdResponse
import kotlinx.coroutines.CoroutineScope

internal class LaunchOnlyResultSuccessLambda<T : Any>(
    private val repository: BaseRepository,
    private val onSuccess: (T) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, response: StdResponse<T>)
        = repository.executeResponse(response) { value ->
            onSuccess(value as T)
        }
}
