/*
 * Preview content that shows the generic session guidance card, built from the media preview
 * session, inside the generic card frame.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.common.recipe.createMediaPreviewSession
import com.syrerex.common.theme.CommonTheme
import java.time.Clock

/**
 * The modifier paints the theme background in the card shape behind the card, and a non-null menu
 * handler is passed, although it does nothing.
 */
val GenericGuidanceCardCompanionPreview: @Composable ColumnScope.() -> Unit = {
    val clock = Clock.systemUTC()

    GenericSessionGuidanceCard(
        modifier = Modifier.background(
            color = CommonTheme.colors.background,
            shape = CommonTheme.shapes.card
        ),
        clock = clock,
        session = createMediaPreviewSession(),
        card = GenericGuidanceCardCard,
        onClickRecipe = { },
        onClickMenu = { }
    )
}
