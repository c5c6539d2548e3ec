/*
 * Parsed snapshot page from the history endpoint: the owning session plus that page's snapshot
 * list.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

internal data class HistoricalSnapshotResponse(
    @field:JsonProperty("session") val session: HistoricalSession,
    @field:JsonProperty("snapshots") val snapshots: List<HistoricalSnapshot>
)
