/*
 * Preview content that shows the same classic-guidance recipe card as the generic-frame preview,
 * but inside the appliance-styled card frame.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.syrerex.common.recipe.createMediaPreviewSession
import com.syrerex.recipe.GuidanceType
import java.time.Clock

/**
 * The clock reads the live UTC time rather than a fixed instant, and both click handlers are
 * no-ops.
 */
val ClassicRecipeGuidanceCardMartiniPreview: @Composable ColumnScope.() -> Unit = {
    val clock = Clock.systemUTC()
    val session = createMediaPreviewSession()

    val newSession = session.copy(
        recipe = session.recipe.copy(guidance = GuidanceType.CLASSIC)
    )

    ClassicRecipeGuidanceCard(
        clock = clock, recipeSession = newSession,
        card = ApplianceGuidanceCardCard, onCardClick = { }, onMoreClick = { })
}
