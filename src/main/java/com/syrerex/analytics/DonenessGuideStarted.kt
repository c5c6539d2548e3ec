/*
 * Analytics payload for the doneness_guide_started event. It uses the same three recipe keys as
 * the cook-started event but has no appliance or probe fields.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DonenessGuideStarted(
    @SerialName("recipe_title")
    val localizedTitle: String, // localized
    @SerialName("recipe_name")
    val universalName: String,
    @SerialName("recipe_id")
    val universalId: String
) : AnalyticsPayload(name = "doneness_guide_started")
