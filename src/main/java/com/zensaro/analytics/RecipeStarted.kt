package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * [AnalyticsPayload] to track the user starting a Recipe Session.
 */
@Serializable
public data class RecipeStarted(
    @SerialName("recipe_name") public val universalName: String,
    @SerialName("recipe_id") public val universalId: String,
) : AnalyticsPayload("recipe_started")
