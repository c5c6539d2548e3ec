/*
 * Holds a cook session's global id and status, with an optional history of title, start and end
 * times and temperature snapshots, as immutable data.
 */
package com.zensaro.sdk.cloud.models

import com.syrerex.ApplianceController
import java.util.UUID

data class SessionDetails(
        val globalSessionId: UUID,
        val sessionStatus: ApplianceController.CookSessionStatus,
        val history: History? = null) {

  data class History(
          val globalSessionId: UUID,
          val title: String,
          val startTime: Long,
          val endTime: Long,
          val snapshots: List<SensorSnapshot>) {

    /**
     * Both readings default to null.
     */
    data class SensorSnapshot(
            val probeTemperature: Temperature? = null,
            val cavityTemperature: Temperature? = null)
  }
}
