/*
 * Supplies the history service taken from the JuneApi instance, and a fixed limit of 1000
 * snapshots.
 */
package com.syrerex.sdk.cloud.snapshots

import com.syrerex.sdk.cloud.rest.HistoryService
import com.syrerex.sdk.cloud.rest.JuneApi

internal abstract class ServerSnapshotsModule {

    companion object {

        fun provideHistoryService(juneApi: JuneApi): HistoryService {
            return juneApi.historyApi
        }

        fun getMaxSnapshots(): Int {
            return 1000
        }

    }
}
