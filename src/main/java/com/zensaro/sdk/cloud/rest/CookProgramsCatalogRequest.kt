/*
 * Carries a cook programs catalog query: platform, a distribution that may be null, and the lowest
 * and highest supported bundle versions.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

internal data class CookProgramsCatalogRequest(
    @JsonProperty("platform")
    val platform: String,

    @JsonProperty("distribution")
    val distribution: Distribution?,

    @JsonProperty("min_bundle_version_supported")
    val minBundleVersionSupported: Int,

    @JsonProperty("max_bundle_version_supported")
    val maxBundleVersionSupported: Int
)
