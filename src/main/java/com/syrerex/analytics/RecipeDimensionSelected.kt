/*
 * Serializable record pairing a recipe's title, name and id with a target appliance and a list of
 * dimension selections, written under snake_case keys.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecipeDimensionSelected(
    @SerialName("recipe_title")
    val localizedTitle: String,
    @SerialName("recipe_name")
    val universalName: String,
    @SerialName("recipe_id")
    val universalId: String,
    @SerialName("target_appliance_id")
    val targetApplianceId: String,
    @SerialName("target_appliance_model")
    val targetApplianceModel: String,
    @SerialName("dimension_selections")
    val dimensionSelections: List<DimensionData>,
) : AnalyticsPayload("recipe_dimensions_selected")
