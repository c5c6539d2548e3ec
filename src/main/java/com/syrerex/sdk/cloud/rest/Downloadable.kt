package com.syrerex.sdk.cloud.rest

import j70.e0_2

/**
 * Each completion that DownloadManager delivers triggers exactly one of these callbacks.
 */
interface Downloadable<Destination> {
    val downloadRequest: e0_2

    fun onDownloadReady(downloaded: Destination)
    fun onDownloadFailed(cause: Throwable)
}
