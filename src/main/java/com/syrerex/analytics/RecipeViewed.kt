/*
 * Serializable record of a recipe's title, name and id plus a calling context string, passing
 * recipe_viewed to the AnalyticsPayload constructor.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecipeViewed(
    @SerialName("recipe_title")
    val localizedTitle: String,
    @SerialName("recipe_name")
    val universalName: String,
    @SerialName("recipe_id")
    val universalId: String,
    @SerialName("calling_context")
    val callingContext: String,
) : AnalyticsPayload("recipe_viewed")
