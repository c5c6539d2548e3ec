package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.ble.OutgoingProxyResponseMessage
import com.zensaro.sdk.cloud.util.Logr
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * Handle a proxy http response
 *
 * @param response with body
 * @param call info executed
 * @param responseForLog for logging
 */
internal fun SaberController.handleProxyResponse(
    response: Response<ResponseBody>,
    call: Call<ResponseBody>,
    responseForLog: Response<ResponseBody>,
) {

    // Only 2xx responses are passed on through sendMessage; other codes are only logged.
    if (response.isSuccessful) {
        // A successful response with no body sends nothing. bytes() reads the whole body into
        // memory.
        response.body()?.bytes()?.let { bytes ->
            val message = OutgoingProxyResponseMessage(
                messageVersion.sequence, bytes)
            sendMessage(message)
        }
    } else {
        // Server returned an error, log it
        Logr.logWarn("SaberController", "Server returned an error on proxy response." +
                " call=$call; response=$responseForLog")
    }
}
