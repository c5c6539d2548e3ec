/*
 * Pairs one session with a batch of its snapshots in a single response.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class HistoricalSnapshotResponse(
    @JsonProperty("session")
    val session: HistoricalSession,

    @JsonProperty("snapshots")
    val snapshots: List<HistoricalSnapshot>
)
