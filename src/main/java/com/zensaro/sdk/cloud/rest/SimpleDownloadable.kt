/*
 * Wraps one URL as a Downloadable of File whose ready and failed callbacks both do nothing.
 */
package com.zensaro.sdk.cloud.rest

import java.io.File

import px.b0_2

class SimpleDownloadable(url: String) : Downloadable<File> {
    override val downloadRequest: b0_2 = b0_2.a_2().d().r(url).b()

    override fun onDownloadReady(downloaded: File) {
    }

    override fun onDownloadFailed(cause: Throwable) {
    }
}
