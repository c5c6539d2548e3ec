/*
 * Item DownloadManager fetches: supplies downloadRequest and receives ready or failed callbacks.
 */
package com.zensaro.sdk.cloud.rest

import px.b0_2

interface Downloadable<Destination> {
    val downloadRequest: b0_2
    fun onDownloadReady(downloaded: Destination)
    fun onDownloadFailed(cause: Throwable)
}
