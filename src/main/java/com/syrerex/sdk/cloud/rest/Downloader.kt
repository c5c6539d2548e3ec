/*
 * Fetches a downloadable into a destination and returns whether it succeeded.
 */
package com.syrerex.sdk.cloud.rest

interface Downloader<Destination> {
    fun download(downloadable: Downloadable<Destination>, destination: Destination): Boolean
}
