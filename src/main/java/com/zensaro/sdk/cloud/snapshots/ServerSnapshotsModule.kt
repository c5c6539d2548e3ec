/*
 * Provides a HistoryService taken from the JuneApi's historyApi property, and a fixed default
 * limit of 1000.
 */
package com.zensaro.sdk.cloud.snapshots

import com.zensaro.sdk.cloud.rest.HistoryService
import com.zensaro.sdk.cloud.rest.JuneApi

abstract class ServerSnapshotsModule {

    companion object {
        fun historyService(juneApi: JuneApi): HistoryService = with(juneApi) {
            historyApi
        }

        fun defaultLimit(): Int = 1000
    }
}
