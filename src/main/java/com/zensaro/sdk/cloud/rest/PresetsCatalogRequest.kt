/*
 * Request body carrying device identity and the catalog and bundle version range it supports,
 * written with the JSON keys named in its field annotations.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Some JSON keys differ from the property names, e.g. applianceModel is sent as platform.
 */
data class PresetsCatalogRequest(
    @field:JsonProperty("device_type") val deviceType: String,

    @field:JsonProperty("build_number") val buildNumber: String,

    @field:JsonProperty("preset_manifest_version_supported") val catalogVersionSupported: Int,

    @field:JsonProperty("min_bundle_version_supported") val minBundleVersionSupported: Int,

    @field:JsonProperty("max_bundle_version_supported") val maxBundleVersionSupported: Int,

    @field:JsonProperty("platform") val applianceModel: String,

    @field:JsonProperty("serial_number") val applianceSerialNumber: String
)
