package com.syrerex.sdk.cloud.rest

import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val GRANT_TYPE_REFRESH_TOKEN = "refresh_token"

internal fun <R> Call<R>.enqueueForSuccessBody(callback: (R?) -> Unit) {
    this.enqueue(object : Callback<R> {
        override fun onResponse(call: Call<R>, response: Response<R>) {
            callback(response.takeIf { it.isSuccessful }?.body())
        }

        override fun onFailure(call: Call<R>, t: Throwable) {
            callback(null)
        }
    })
}

/**
 * Executes this request (blocking) and returns it's body value, if and only if the request executed succesfully, i.e. was successful
 * (response code 2xx) and a response was actually received from the server.
 *
 * @return The body value in case the execution was successful, otherwise `null`.
 */
internal fun <R> Call<R>.executeForSuccessBody(): R? {
    return try {
        val response = execute()

        if (response.isSuccessful) {
            response.body()
        } else {
            null
        }
    } catch (e: IOException) {
        null
    }
}

internal fun <R> Call<R>.successOrThrow(wrapCause: ((cause: Throwable) -> Throwable?)? = null): R {
    try {
        val response = execute()
        if (!response.isSuccessful) {
            throw UnsuccessfulResponse(response)
        }

        return response.body()!!
    } catch (e: Throwable) {
        throw wrapCause?.invoke(e) ?: e
    }
}
