/*
 * Jackson model of the updates list; each OtaVersion describes one downloadable package, its
 * creation time, an optional source version and a target version.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

internal data class OtaUpdatesResponse(
    @JsonProperty("updates") val updates: List<OtaVersion>
) {
    data class OtaVersion(
        @JsonProperty("created_at") val created: Date,
        @JsonProperty("download_url") val downloadUrl: String,
        @JsonProperty("name") val name: String,
        @JsonProperty("source_version_name") val sourceVersionName: String? = null,
        @JsonProperty("target_version_name") val targetVersionName: String,
    )
}
