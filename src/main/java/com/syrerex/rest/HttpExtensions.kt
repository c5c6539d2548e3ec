package com.syrerex.rest

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.await
import retrofit2.awaitResponse

/**
 * This extension function for the [OkHttpClient.Builder] adds the provided list of [Interceptor] to the [OkHttpClient.Builder].
 */
fun OkHttpClient.Builder.addInterceptors(
    interceptors: Iterable<Interceptor>,
) = apply {
    interceptors.forEach { addInterceptor(it) }
}

/**
 * Swallows every Throwable, including coroutine cancellation, so callers cannot tell success from
 * failure.
 */
suspend fun <T> Call<T>.awaitQuietly() {
    try {
        awaitResponse()
    } catch (e: Throwable) {
        // Failures are ignored.
    }
}

/**
 * Rethrows whatever wrapCause returns, so callers see one exception type.
 */
suspend fun <T : Any> Call<T>.awaitOrThrow(wrapCause: (Throwable) -> Throwable): T =
    try {
        await()
    } catch (e: Throwable) {
        throw wrapCause(e)
    }

suspend fun <T : Any> Call<T>.awaitResult(): Result<T> = runCatching { await() }
