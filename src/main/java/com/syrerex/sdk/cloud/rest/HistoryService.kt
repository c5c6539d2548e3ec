/*
 * Declares the Retrofit endpoints for cook history. The first lists an appliance's sessions, and
 * the second pages through one session's snapshots.
 */
package com.syrerex.sdk.cloud.rest

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface HistoryService {
    @GET("/cook-history/1/appliance/{applianceId}/sessions")
    fun getSessions(@Path("applianceId") applianceId: String): Call<List<HistoricalSession>>

    /**
     * limit defaults to 10, and a null afterSnapshotId leaves after_id out of the request.
     */
    @GET("/cook-history/1/appliance/{applianceId}/session/{sessionId}/snapshots")
    fun getSnapshots(
        @Path("applianceId") applianceId: String,
        @Path("sessionId") sessionId: String,
        @Query("limit") limit: Int = 10,
        @Query("after_id") afterSnapshotId: Long? = null
    ): Call<HistoricalSnapshotResponse>
}
