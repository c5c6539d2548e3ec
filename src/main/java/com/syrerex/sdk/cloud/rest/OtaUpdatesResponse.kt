/*
 * Holds the list of updates that Jackson reads from an updates response. Each entry carries its
 * creation time, download URL, name and source and target version names.
 */
package com.syrerex.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.Date

data class OtaUpdatesResponse(
        @JsonProperty("updates")
        val updates: List<OtaVersion>,
) {
        /**
         * sourceVersionName is the only nullable field here, and it defaults to null.
         */
        data class OtaVersion(
                @JsonProperty("created_at")
                val created: Date,
                @JsonProperty("download_url")
                val downloadUrl: String,
                @JsonProperty("name")
                val name: String,
                @JsonProperty("source_version_name")
                val sourceVersionName: String? = null,
                @JsonProperty("target_version_name")
                val targetVersionName: String,
        )
}
