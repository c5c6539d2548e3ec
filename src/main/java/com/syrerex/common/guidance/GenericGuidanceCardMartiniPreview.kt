package com.syrerex.common.guidance

import a0.j1_2
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.common.recipe.createMediaPreviewSession
import com.syrerex.common.theme.CommonTheme
import java.time.Clock

/**
 * Generic card on the appliance card, drawn over the theme background in the card shape.
 * onSecondClick is omitted, so its default applies.
 */
val GenericGuidanceCardMartiniPreview: @Composable j1_2.() -> Unit = {
    val clock = Clock.systemUTC()

    genericGuidanceCard(
        modifier = Modifier.background(
            color = CommonTheme.colors.background,
            shape = CommonTheme.shapes.card
        ),
        clock = clock,
        session = createMediaPreviewSession(),
        previewCard = ApplianceGuidanceCardCard,
        onFirstClick = { }
    )
}
