package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * [AnalyticsPayload] to track the user viewing a Recipe.
 */
@Serializable
public data class RecipeViewed(
    @SerialName("recipe_name") public val universalName: String,
    @SerialName("recipe_id") public val universalId: String,
    @SerialName("calling_context") public val callingContext: String,
) : AnalyticsPayload("recipe_viewed")
