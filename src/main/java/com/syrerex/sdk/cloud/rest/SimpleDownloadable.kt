/*
 * Wraps a URL as a GET download request for a file; its failure and ready callbacks do nothing.
 */
package com.syrerex.sdk.cloud.rest

import okhttp3.Request
import java.io.File

class SimpleDownloadable(url: String) : Downloadable<File> {
    override val downloadRequest: Request = Request.Builder().get().url(url).build()

    override fun onDownloadFailed(cause: Throwable) {
    }

    override fun onDownloadReady(downloaded: File) {
    }
}
