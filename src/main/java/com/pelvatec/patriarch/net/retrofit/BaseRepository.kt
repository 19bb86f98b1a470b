/*
 * Wraps network request blocks in suspend helpers that run the block, check the response's success
 * flag, and send the outcome to success, error and complete callbacks. The launch methods pass
 * their blocks to the private handleException or handleListException. Those run the block and hand
 * its result to executeResponse or executeListResponse. They catch any Throwable into error and
 * run complete in finally. A response with isSuccess false is turned into a thrown Throwable, so
 * it reaches the same error callback as an exception from the block. List results also copy paging
 * data into the caller's PageInfo before the list reaches success.
 */
package com.pelvatec.patriarch.net.retrofit

import com.smart.android.net.StdListResponse
import com.smart.android.net.StdResponse
import com.smart.android.ui.bean.PageInfo
import com.pelvatec.patriarch.net.copyPageInfo
import com.smart.android.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 仓库层基类
 */
open class BaseRepository {

    /**
     * 不建议使用
     * 建议使用launchOnlyResult
     * @param block 请求方法
     */
    @Deprecated(
        "不建议使用",
        ReplaceWith("launchOnlyResult()")
    )
    /**
     * Only the block runs on Dispatchers.IO, and the result comes back on the caller's context;
     * exceptions from block are not caught here and propagate to the caller.
     */
    suspend fun <T> request(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

    /**
     * 不建议使用
     * 建议使用launchOnlyResult
     * 正常时以true调用block，出现异常时记录日志并以false再次调用block
     * @param block 请求方法
     */
    @Deprecated(
        "不建议使用",
        ReplaceWith("launchOnlyResult()")
    )
    suspend fun <T> requestCatch(block: suspend (Boolean) -> T): T =
        try {
            withContext(Dispatchers.IO) {
                block(true)
            }
        } catch (e: Exception) {
            Logger.e("$e")
            // The retry with false runs outside withContext, so it executes on the caller's
            // dispatcher rather than IO, and an exception it throws is not caught.
            block(false)
        }

    /**
     * 推荐使用
     * @param block 请求体方法，必须要用suspend关键字修饰
     * @param success 请求成功的回调
     * @param error 请求失败的回调
     * @param complete 请求结束的回调
     */
    suspend fun <T> launchOnlyResult(
        block: suspend CoroutineScope.() -> StdResponse<T>,
        success: (T?) -> Unit,
        error: (Throwable?) -> Unit = {},
        complete: () -> Unit = {}
    ) {
        handleException(
            {
                block()
            },
            {
                // If the response is unsuccessful, executeResponse throws inside handleException's
                // try, so the caller's error callback handles it like any other failure.
                executeResponse(it) { success(it) }
            },
            { error(it) },
            { complete() }
        )
    }

    /**
     * Passes only call and success, so the defaults apply: a failure goes to the empty error
     * lambda and nothing else is reported.
     */
    suspend fun <T> launchOnlyResult2(
        call: suspend CoroutineScope.() -> StdResponse<T>,
        success: (T?) -> Unit
    ) = launchOnlyResult(call, success)

    /**
     * Each call asks the EHRetrofit singleton for a service of the given interface type.
     */
    fun <T : Any> service(clazz: Class<T>): T = EHRetrofit.getInstance().createService(clazz)

    /**
     * 下拉刷新 列表
     * @param info 分页信息
     * @param block 请求体方法，必须要用suspend关键字修饰.
     * @param success 请求成功的回调
     * @param error 请求失败的回调
     * @param complete 请求结束的回调
     */
    suspend fun <T> launchOnlyListResult(
        info: PageInfo?,
        block: suspend CoroutineScope.() -> StdListResponse<T>,
        success: (List<T>?) -> Unit,
        error: (Throwable?) -> Unit = {},
        complete: () -> Unit = {}
    ) {
        // Uses the list variant so the block's StdListResponse goes through executeListResponse,
        // where paging info is updated.
        handleListException(
            {
                block()
            },
            {
                executeListResponse(info, it) { success(it) }
            },
            { error(it) },
            { complete() }
        )
    }

    /**
     * 这里只负责捕捉异常，避免程序崩溃。
     */
    suspend fun launchGo(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(Throwable) -> Unit = { Logger.e(it.toString()) },
        complete: suspend CoroutineScope.() -> Unit = {}
    ) {
        // Resolves to the three-argument handleException, because block returns Unit and there is
        // no response to check.
        handleException(
            {
                block()
            },
            {
                error(it)
            },
            {
                complete()
            }
        )
    }

    /**
     * @param block 请求体方法
     * @param success 请求成功的回调
     * @param error 协程执行异常的回调
     * @param complete 协程执行完成的回调
     */
    private suspend fun <T> handleException(
        block: suspend CoroutineScope.() -> StdResponse<T>,
        success: suspend CoroutineScope.(StdResponse<T>) -> Unit,
        error: suspend CoroutineScope.(Throwable) -> Unit,
        complete: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            try {
                // block() is evaluated first and its result passed to success, so any exception
                // from either step lands in the catch below.
                success(this, block())
            } catch (e: Throwable) {
                error(e)
            } finally {
                // complete runs after success or after error, including when error itself throws.
                complete()
            }
        }
    }

    private suspend fun <T> handleListException(
        block: suspend CoroutineScope.() -> StdListResponse<T>,
        success: suspend CoroutineScope.(StdListResponse<T>) -> Unit,
        error: suspend CoroutineScope.(Throwable) -> Unit,
        complete: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            try {
                success(this, block())
            } catch (e: Throwable) {
                error(e)
            } finally {
                complete()
            }
        }
    }

    /**
     * 统一处理流程
     */
    private suspend fun handleException(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(Throwable) -> Unit,
        complete: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            try {
                block()
            } catch (e: Throwable) {
                error(e)
            } finally {
                complete()
            }
        }
    }

    /**
     * 处理返回值
     * 这里仅仅只是处理了返回结果，业务操作不在此处理，后续调用者直接使用数据即可
     * @param response 请求体结果
     * @param success 请求成功的回调
     */
    internal suspend fun <T> executeResponse(
        response: StdResponse<T>,
        success: suspend CoroutineScope.(T?) -> Unit
    ) {
        coroutineScope {
            if (response.isSuccess) {
                success(response.data)
            } else {
                // The thrown Throwable carries no message or server data, so error callbacks
                // cannot tell why the response failed.
                throw Throwable()
            }
        }
    }

    /**
     * 处理列表，下游最重要的东西就是 data 了
     * 同样这里我们不进行业务操作，在外部直接操作数据
     */
    internal suspend fun <T> executeListResponse(
        info: PageInfo?,
        response: StdListResponse<T>,
        success: suspend CoroutineScope.(List<T>) -> Unit
    ) {
        coroutineScope {
            if (response.isSuccess) {
                val res = response.data
                // The PageInfo is updated before success runs, so callers reading it inside
                // success already see the new page state.
                if (info != null) info.copyPageInfo(res)
                // When data or its array is null, success gets an empty list rather than null.
                val resultList = res?.array ?: emptyList<T>()
                success(resultList)
            } else {
                throw Throwable()
            }
        }
    }
}
