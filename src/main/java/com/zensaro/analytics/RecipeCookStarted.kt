/*
 * Serializable analytics payload for a recipe cook starting on a target appliance; fields
 * serialize under the companion's keys, and the literal event name goes to AnalyticsPayload.
 */
package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecipeCookStarted(
    @SerialName(RECIPE_NAME_KEY) val universalName: String,
    @SerialName(RECIPE_ID_KEY) val universalId: String,
    @SerialName(TARGET_APPLIANCE_ID_KEY) val targetApplianceId: String,
    @SerialName(TARGET_APPLIANCE_MODEL_KEY) val targetApplianceModel: String,
    @SerialName(PROBE_NUMBER_KEY) val probeNumber: Int?
) : AnalyticsPayload("recipe_cook_started") {

    companion object {
        const val RECIPE_NAME_KEY = "recipe_name"
        const val RECIPE_ID_KEY = "recipe_id"
        const val TARGET_APPLIANCE_ID_KEY = "target_appliance_id"
        const val TARGET_APPLIANCE_MODEL_KEY = "target_appliance_model"
        /**
         * The serialized key is "probe" although the property is probeNumber, the payload's only
         * nullable field.
         */
        const val PROBE_NUMBER_KEY = "probe"
    }
}
