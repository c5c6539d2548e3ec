/*
 * Describes an item fetched by an OkHttp request that is told whether the download succeeded.
 */
package com.syrerex.sdk.cloud.rest

import okhttp3.Request

interface Downloadable<Destination> {
    val downloadRequest: Request

    fun onDownloadReady(downloaded: Destination)
    fun onDownloadFailed(cause: Throwable)
}
