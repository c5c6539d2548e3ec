/*
 * Suspending store for one saved DownloadedOtaMetaData value, which can be read, replaced or
 * cleared.
 */
package com.syrerex.util

import com.syrerex.ota.DownloadedOtaMetaData

interface LastOtaCheckRepository {

    suspend fun getOtaUpdateMetaData(): DownloadedOtaMetaData?

    suspend fun clearOtaUpdateMetaData()

    suspend fun setOtaUpdateMetaData(otaMetaData: DownloadedOtaMetaData)
}
