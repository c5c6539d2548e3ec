/*
 * Fetches a download request over the injected HTTP client and streams the response onto a
 * destination file, returning true only when the file write succeeds. Failures are logged, not
 * thrown, for host lookup and other I/O errors.
 */
package com.zensaro.sdk.cloud.rest

import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.sdk.cloud.util.writeStreamToFile

import java.io.File
import java.io.IOException
import java.net.UnknownHostException

import px.z_2

private const val TAG = "SimpleDownloader"

class SimpleDownloader(private val httpClient: z_2) : Downloader<File> {
    override fun download(
        downloadable: Downloadable<File>,
        destination: File
    ): Boolean {
        val downloadRequest = downloadable.downloadRequest
        val urlText = downloadRequest.j().toString()

        // Stays false on every path that skips the write, including a false w() check, a null in
        // the a() chain, or a caught exception.
        var result = false
        try {
            // use closes the response once the block ends, even if it throws.
            httpClient.b(downloadRequest).f().use { response ->
            if (response.w()) {
                // Copy downloaded data onto a local file
                response.a()?.a()?.let {
                    result = writeStreamToFile(destination, it)
                    if (result) {
                        Logr.logDebug(TAG, "Success: $destination <- $urlText")
                    } else {
                        Logr.logWarn(TAG, "Failed: $destination <- $urlText")
                    }
                }
            } else {
                Logr.logWarn(TAG, "Failed. Server returned code " + response.j() + " <- " + urlText)
            }
            }
        } catch (e: UnknownHostException) {
            Logr.logWarn(TAG, e, "Failed to locate host: $urlText")
        } catch (e: IOException) {
            Logr.logWarn(TAG, e, "Failed: $urlText")
        }
        return result
    }
}
