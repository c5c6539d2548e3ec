/*
 * Holds one preset catalog entry as read from JSON and turns it into the SDK's
 * CookPresetsCatalog.Entry, converting the timestamp and each hash along the way.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.syrerex.sdk.cloud.models.CookPresetsCatalog
import com.syrerex.sdk.cloud.models.HashInfo
import java.util.Date

/**
 * Only size is public; the other fields are private and reachable only through the conversion
 * below.
 */
internal data class PresetCatalogEntryResponse(
    @JsonProperty("bundle_version") private val bundleVersion: Int,
    @JsonProperty("content_id") private val contentId: String,
    @JsonProperty("content_version") private val contentVersion: Int,
    @JsonProperty("created_time") private val createdTime: Long,
    @JsonProperty("hashes") private val hashResponses: List<HashInfoResponse>,
    @JsonProperty("platform") private val platform: String,
    @JsonProperty("size") val size: Int,
    @JsonProperty("url") private val url: String,
    @JsonProperty("uuid") private val uuid: String
) {
    /**
     * Date reads createdTime as milliseconds since the epoch, so 1000 becomes one second after it;
     * an empty hashes list maps to an empty list.
     */
    fun toCookPresetCatalogEntry(): CookPresetsCatalog.Entry {
        return CookPresetsCatalog.Entry(
            bundleVersion = bundleVersion,
            contentId = contentId,
            contentVersion = contentVersion,
            createdTime = Date(createdTime),
            hashes = hashResponses.map<HashInfoResponse, HashInfo> { it.toHashInfo() },
            platform = platform,
            size = size,
            url = url,
            uuid = uuid
        )
    }
}
