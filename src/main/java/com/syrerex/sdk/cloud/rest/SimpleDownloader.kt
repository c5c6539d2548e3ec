/*
 * Downloads a request's response body into a destination file over OkHttp, returning true only
 * when the server answers with a success code and the stream write reports success. Non-success
 * codes, unresolved hosts and other I/O errors are logged as warnings and yield false rather than
 * propagating.
 */
package com.syrerex.sdk.cloud.rest

import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.sdk.cloud.util.writeStream
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException
import java.net.UnknownHostException

private const val TAG = "SimpleDownloader"

class SimpleDownloader(private val httpClient: OkHttpClient) : Downloader<File> {
    override fun download(downloadable: Downloadable<File>, destination: File): Boolean {
        val downloadRequest = downloadable.downloadRequest
        val url = downloadRequest.url.toString()
        try {
            // use closes the response and its body on every exit path, including the early return
            // false below.
            httpClient.newCall(downloadRequest).execute().use { response ->
            return if (response.isSuccessful) {
                // A missing body fails silently, without a log entry
                val success = response.body?.byteStream()?.let { inputStream ->
                    destination.writeStream(inputStream)
                } ?: return false

                if (success) {
                    Logr.logDebug(TAG, "Success: $destination <- $url")
                } else {
                    Logr.logWarn(TAG, "Failed: $destination <- $url")
                }
                success
            } else {
                Logr.logWarn(TAG, "Failed. Server returned code ${response.code} <- $url")
                false
            }
            }
        } catch (e: UnknownHostException) {
            // This catch comes before IOException, its superclass, so unresolved hosts get their
            // own message.
            Logr.logWarnThrowable(TAG, e, "Failed to locate host: $url")
        } catch (e: IOException) {
            Logr.logWarnThrowable(TAG, e, "Failed: $url")
        }

        // Reached only after a caught exception, since both branches inside the try return.
        return false
    }
}
