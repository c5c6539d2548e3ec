package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.NavClass
import kotlinx.serialization.Serializable
import route.NavRoute

/**
 * Only groups routes; nested classes don't extend Screens, so a when over Screens never matches
 * them.
 */
sealed class Screens {

    // --- Lista ---
    @Serializable data class RecipeList(
        val categoryId: String,
        val probeSlotIndex: Int?,
        val applianceId: String?
    ) : NavRoute

    // --- Player ---
    @Serializable data class RecipePlayer(val sessionId: String) : NavRoute
    /**
     * probeSlotIndex has no default value, so callers must pass null explicitly.
     */
    @Serializable data class RecipePlayerWithProbeSelection(
        val sessionId: String,
        val probeSlotIndex: Int?
    ) : NavRoute

    // --- Busca ---
    @Serializable class RecipeSearch : NavClass()

    // --- Promoções ---
    @Serializable data class RecipePromoCollection(val collectionId: String) : NavRoute
}
