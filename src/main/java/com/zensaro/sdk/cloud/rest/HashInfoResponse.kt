/*
 * Jackson binds the API's "algo" and "digest" keys here, and toHashInfo converts them into the
 * HashInfo model.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.syrerex.sdk.cloud.models.HashInfo

/** Represents the raw JSON from the API. */
data class HashInfoResponse(
    @JsonProperty("algo") private val algorithm: String,
    @JsonProperty("digest") private val digest: String,
) {
  /**
   * Passes both strings through unchanged, without validating or normalizing them.
   */
  fun toHashInfo(): HashInfo = HashInfo(algorithm = algorithm, digest = digest)
}
