package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Emitted when the user opens the doneness guide for a specific recipe.
 *
 * @property localizedTitle The recipe title as displayed to the user including any internationalization.
 * @property universalName The English-language name for the recipe.
 * @property universalId The identifier for this recipe. This identifier should not have any language-specific
 *   translations.
 * @property callingContext The screen from which doneness guide viewed event was triggered.
 */

@Suppress("PropertyName")
@Serializable
data class DonenessGuideViewed(
    @SerialName("recipe_title") val localizedTitle: String,
    @SerialName("recipe_name") val universalName: String,
    @SerialName("recipe_id") val universalId: String,
    @SerialName("calling_context") val callingContext: String
) : AnalyticsPayload("doneness_guide_viewed")
