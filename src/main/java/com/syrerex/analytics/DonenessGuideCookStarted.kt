/*
 * Analytics payload for the start of a doneness guide cook, filed under the event name
 * doneness_guide_cook_started. It carries the recipe's title, name and id and the target
 * appliance's id and model, all required. A probe number and probe SKU can be added when a probe
 * is involved.
 */
package com.syrerex.analytics

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Setting a probe field explicitly to null still drops its key, because NEVER skips any value
 * equal to the default.
 */
@Serializable
data class DonenessGuideCookStarted(
    @SerialName("recipe_title")
    val localizedTitle: String, // localized
    @SerialName("recipe_name")
    val universalName: String,
    @SerialName("recipe_id")
    val universalId: String,
    @SerialName("target_appliance_id")
    val targetApplianceId: String,
    @SerialName("target_appliance_model")
    val targetApplianceModel: String,
    // Optional probe fields are written only when set
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("probe") val probeNumber: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("probe_sku")
    val probeSku: String? = null
) : AnalyticsPayload(name = "doneness_guide_cook_started")
