/*
 * Renders a TileCard preview inside a Box that has the theme background and vertical spacingM
 * padding. The card gets its image info from createImageInfo, the test tag "Preview", and the two
 * scoped lambdas from ComposableSingletonsCookTargetInfoTileContentKt.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.companion.theme.AppTheme

internal object ComposableSingletonsCookTargetInfoTileContentKt1 {
    /**
     * background comes before padding in the modifier chain, so the painted area also covers the
     * padding band above and below the card.
     */
    val render: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(AppTheme.colors.background)
                .padding(
                    vertical = AppTheme.dimensions.spacingM
                )
        ) {
            // Both content slots are filled because TileCard takes a Row-scoped top content and a
            // Column-scoped bottom content; the click does nothing.
            TileCard(
                tileCardImageInfo = createImageInfo(),
                contentTestTag = "Preview",
                onClick = {},
                topContent = ComposableSingletonsCookTargetInfoTileContentKt.firstPreviewContent,
                bottomContent = ComposableSingletonsCookTargetInfoTileContentKt.secondPreviewContent
            )
        }
    }
}
