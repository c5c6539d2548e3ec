/*
 * Holds the fields of a bundle's info.json, bound by Jackson through each field's JSON name, and
 * loads them through a bundle inventory.
 */
package com.zensaro.sdk.cloud.bundle

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.model.BundleId
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.sdk.cloud.util.readJsonOrNull

internal data class BundleInfo(
    @field:JsonProperty("author") val author: String?,
    @field:JsonProperty("bundle_version") val bundleVersion: Int,
    @field:JsonProperty("category") val category: String?,
    @field:JsonProperty("content_id") val contentId: String,
    @field:JsonProperty("content_type") val contentType: String,
    @field:JsonProperty("content_version") val contentVersion: Int,
    @field:JsonProperty("created_time") val createdTime: Long,
    @field:JsonProperty("uuid") val uuid: String
) {

    companion object {
        /**
         * Asks the inventory for the id's info.json, so the file's location depends on the
         * inventory, not on BundleHelper.
         */
        fun loadInfo(inventory: BundleInventory, id: BundleId, objectMapper: ObjectMapper): BundleInfo? {
            val file = inventory.getBundleFile(id,"info.json")
            val info = file.readJsonOrNull(objectMapper, BundleInfo::class.java)
            // When the read yields null, a warning is logged and the null is returned to the
            // caller.
            if (info == null) {
                Logr.logWarn("BundleInfo","$id: Unable to parse info file $file")
            }
            return info
        }
    }
}
