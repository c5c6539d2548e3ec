/*
 * Cooking-history endpoints for an appliance: list its sessions, then page through one session's
 * snapshots using a limit and the last snapshot id seen.
 */
package com.zensaro.sdk.cloud.rest

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface HistoryService {
    @GET("/cook-history/1/appliance/{applianceId}/sessions")
    fun getSessions(@Path("applianceId") applianceId: String): Call<List<HistoricalSession>>

    /**
     * The leading slash resolves against the base URL's host root, and a null afterSnapshotId
     * omits after_id, so the defaults yield ?limit=10 while afterSnapshotId 42 yields
     * ?limit=10&after_id=42.
     */
    @GET("/cook-history/1/appliance/{applianceId}/session/{sessionId}/snapshots")
    fun getSnapshots(
        @Path("applianceId") applianceId: String,
        @Path("sessionId") sessionId: String,
        @Query("limit") limit: Int = 10,
        @Query("after_id") afterSnapshotId: Long? = null
    ): Call<HistoricalSnapshotResponse>
}
