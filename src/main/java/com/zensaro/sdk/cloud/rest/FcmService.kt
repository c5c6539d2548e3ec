/*
 * Declares the Retrofit calls for the tokens stored under a device's companionId on the /3/devices
 * endpoints. Each method returns an unexecuted Call that the caller must execute or enqueue.
 */
package com.zensaro.sdk.cloud.rest

import az.p_2
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FcmService {
  /**
   * Shares its path template with removeToken, but also sends applicationId and type as query
   * parameters.
   */
  @p_2("/3/devices/{companionId}/tokens/{token}")
  fun addToken(
      @Path("companionId") companionId: String,
      @Path("token") token: String,
      @Query("application_id") applicationId: String,
      @Query("type") type: String,
  ): Call<Unit>

  @DELETE("/3/devices/{companionId}/tokens/{token}")
  fun removeToken(
      @Path("companionId") companionId: String,
      @Path("token") token: String,
  ): Call<Unit>

  @GET("/3/devices/{companionId}/tokens")
  fun getTokens(
      @Path("companionId") companionId: String
  ): Call<FcmTokenResponse>
}
