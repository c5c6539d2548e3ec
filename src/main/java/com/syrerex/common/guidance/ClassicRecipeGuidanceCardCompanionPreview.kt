/*
 * Preview content that shows a recipe card with classic guidance inside the generic card frame,
 * with both click handlers left as no-ops.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.syrerex.common.recipe.createMediaPreviewSession
import com.syrerex.recipe.GuidanceType
import java.time.Clock

/**
 * The media preview session is copied with only its recipe's guidance set to CLASSIC, so every
 * other field of the session stays the same.
 */
val ClassicRecipeGuidanceCardCompanionPreview: @Composable ColumnScope.() -> Unit = {
    val clock = Clock.systemUTC()
    val session = createMediaPreviewSession()

    val newSession = session.copy(
        recipe = session.recipe.copy(guidance = GuidanceType.CLASSIC)
    )

    ClassicRecipeGuidanceCard(
        clock = clock, recipeSession = newSession,
        card = GenericGuidanceCardCard, onCardClick = { }, onMoreClick = { })
}
