package com.syrerex.common.guidance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.common.recipe.createMediaPreviewSession
import com.syrerex.common.theme.CommonTheme
import java.time.Clock

/**
 * Generic card on the appliance card, drawn over the theme background in the card shape.
 * It has no overflow menu.
 */
val GenericGuidanceCardMartiniPreview: @Composable ColumnScope.() -> Unit = {
    val clock = Clock.systemUTC()

    GenericSessionGuidanceCard(
        modifier = Modifier.background(
            color = CommonTheme.colors.background,
            shape = CommonTheme.shapes.card
        ),
        clock = clock,
        session = createMediaPreviewSession(),
        card = ApplianceGuidanceCardCard,
        onClickRecipe = { },
        onClickMenu = null
    )
}
