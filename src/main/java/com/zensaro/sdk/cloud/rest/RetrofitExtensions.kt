package com.zensaro.sdk.cloud.rest

import retrofit2.Call
import retrofit2.await
import retrofit2.awaitResponse

/**
 * Calls the original suspending Retrofit method and suspends until its complete.
 */
suspend fun <R> Call<R>.awaitQuietly() {
    try {
        awaitResponse()
    } catch (throwable: Throwable) {
        // Failures are dropped, and any response, including a non-2xx one, is discarded.
        return
    }
}

/**
 * Calls the original suspending Retrofit method and suspends until a result is returned or an exception is thrown.
 *
 * @param wrapCause callback to allow caller to wrap or transform exception
 */
suspend fun <R : Any> Call<R>.awaitOrThrow(wrapCause: (Throwable) -> Throwable  = { it }): R {
    return try {
        await()
    } catch (throwable: Throwable) {
        // await also throws HttpException for non-2xx responses, so those go through wrapCause
        // too.
        throw wrapCause(throwable)
    }
}
