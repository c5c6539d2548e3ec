package com.syrerex.common.guidance

import a0.j1_2
import androidx.compose.runtime.Composable
import com.syrerex.common.recipe.createMediaPreviewSession
import com.syrerex.recipe.GuidanceType
import java.time.Clock

/**
 * Classic preview on the appliance card. The session is copied with guidanceType forced to CLASSIC
 * so the classic card renders. Both clicks do nothing.
 */
val ClassicRecipeGuidanceCardMartiniPreview: @Composable j1_2.() -> Unit = {
    val clock = Clock.systemUTC()
    val session = createMediaPreviewSession()

    val newSession = session.copy(
        recipe = session.recipe.copy(guidanceType = GuidanceType.CLASSIC)
    )

    classicRecipeGuidanceCard(
        clock = clock, session = newSession,
        previewCard = ApplianceGuidanceCardCard, onFirstClick = { }, onSecondClick = { })
}
