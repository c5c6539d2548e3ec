@file:JvmName("JuneApiKt")

package com.zensaro.sdk.cloud.rest

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val GRANT_TYPE_REFRESH_TOKEN = "refresh_token"

/**
 * Enqueues the given request and triggers a given callback for success or failure. Use for
 * a request that returns a response. The callback receives null if the response was not
 * successful or the request failed.
 * @see Call.enqueue
 * @see [executeForSuccessBody]
 */
fun <R> Call<R>.enqueueForSuccessBody(callback: (R?) -> Unit) {
    enqueue(object : Callback<R> {
        override fun onResponse(call: Call<R>, response: Response<R>) {
            callback(if (response.isSuccessful) response.body() else null)
        }

        override fun onFailure(call: Call<R>, t: Throwable) {
            callback(null)
        }
    })
}

/**
 * Sends a synchronous request and returns the response body. Use for a request that returns a
 * response.
 * @return The response body or null if the response was not successful or there was an IO issue.
 * @see [enqueueForSuccessBody]
 */
fun <R> Call<R>.executeForSuccessBody(): R? {
    return try {
        val response = execute()
        if (response.isSuccessful) {
            response.body()
        } else {
            null
        }
    } catch (_: IOException) {
        null
    }
}

/**
 * Executes the given request and returns the response body, or throws an error if the response
 * is not successful. Use for a request that returns a response. A thrown error may be replaced
 * by the result of [wrapCause].
 * @return The response body
 */
fun <R> Call<R>.successOrThrow(wrapCause: ((cause: Throwable) -> Throwable?)? = null): R {
    try {
        val response = execute()
        if (response.isSuccessful) {
            return response.body()!!
        } else {
            throw UnsuccessfulResponse(response)
        }
    } catch (cause: Throwable) {
        throw when {
            wrapCause != null -> wrapCause(cause) ?: cause
            else -> cause
        }
    }
}
