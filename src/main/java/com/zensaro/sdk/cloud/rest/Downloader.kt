/*
 * Performs one fetch into destination; DownloadManager treats false as failure.
 */
package com.zensaro.sdk.cloud.rest

interface Downloader<Destination> {
    fun download(downloadable: Downloadable<Destination>, destination: Destination): Boolean
}
