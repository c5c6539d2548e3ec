/*
 * Converts the JSON presets catalog payload into the SDK's CookPresetsCatalog model, mapping each
 * hierarchy and preset entry through its own converter.
 */
package com.zensaro.sdk.cloud.rest

import com.fasterxml.jackson.annotation.JsonProperty
import com.syrerex.sdk.cloud.models.CookPresetsCatalog

/**
 * The hierarchies field has an empty-list default value, while presets has no default.
 */
internal data class PresetsCatalogResponse(
    @field:JsonProperty("version") val version: Int,
    @field:JsonProperty("hierarchies") private val hierarchies: List<PresetCatalogEntryResponse> = emptyList(),
    @field:JsonProperty("presets") private val presets: List<PresetCatalogEntryResponse>
) {

    /**
     * Order is kept within each list, and hierarchies go in as the first constructor argument,
     * presets as the second.
     */
    fun toPresetsCatalog(): CookPresetsCatalog =
        CookPresetsCatalog(
            hierarchies.map { it.toCookPresetCatalogEntry() },
            presets.map { it.toCookPresetCatalogEntry() }
        )
}
