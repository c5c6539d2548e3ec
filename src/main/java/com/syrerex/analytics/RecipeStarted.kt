/*
 * Serializable record of a recipe's title, name and id, passing the fixed string recipe_started to
 * the AnalyticsPayload constructor.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecipeStarted(
    @SerialName("recipe_title")
    val localizedTitle: String,
    @SerialName("recipe_name")
    val universalName: String,
    @SerialName("recipe_id")
    val universalId: String,
) : AnalyticsPayload("recipe_started")
