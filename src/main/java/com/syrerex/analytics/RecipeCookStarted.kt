/*
 * Holds the fields of the recipe_cook_started analytics payload, which it hands to
 * AnalyticsPayload, and maps the recipe's localized title, universal name and id and the target
 * appliance to snake_case serialized keys.
 */
package com.syrerex.analytics

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Probe number and probe SKU default to null, and EncodeDefault NEVER omits them from the encoded
 * output rather than writing null, so a payload built without them carries neither the probe nor
 * the probe_sku key.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class RecipeCookStarted(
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
    @SerialName("probe")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val probeNumber: Int? = null,
    @SerialName("probe_sku")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val probeSku: String? = null,
) : AnalyticsPayload(
    "recipe_cook_started"
)
