/*
 * Serializable analytics payload for dimension choices made for a recipe and target appliance; it
 * repeats RecipeCookStarted's four key strings and adds a list of DimensionData under
 * dimension_selections.
 */
package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecipeDimensionSelected(
    @SerialName(RECIPE_NAME_KEY) val universalName: String,
    @SerialName(RECIPE_ID_KEY) val universalId: String,
    @SerialName(TARGET_APPLIANCE_ID_KEY) val targetApplianceId: String,
    @SerialName(TARGET_APPLIANCE_MODEL_KEY) val targetApplianceModel: String,
    @SerialName(DIMENSION_SELECTIONS_KEY) val dimensionSelections: List<DimensionData>,
) : AnalyticsPayload("recipe_dimensions_selected") {

    companion object {
        /**
         * universalName and universalId serialize as recipe_name and recipe_id, not under their
         * property names.
         */
        const val RECIPE_NAME_KEY = "recipe_name"
        const val RECIPE_ID_KEY = "recipe_id"
        const val TARGET_APPLIANCE_ID_KEY = "target_appliance_id"
        const val TARGET_APPLIANCE_MODEL_KEY = "target_appliance_model"
        const val DIMENSION_SELECTIONS_KEY = "dimension_selections"
    }
}
