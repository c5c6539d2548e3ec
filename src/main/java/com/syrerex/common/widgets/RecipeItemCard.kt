/*
 * Renders a card whose corner radius comes from the elevation parameter, with withInnerHighlight
 * applied before the test-tag semantics, and places the caller's recipeImage content in a column.
 * Dp values are turned into pixels once per composition through the current density, so the shape
 * and the highlight share the same pixel radius.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme

@Composable
fun RecipeItemCard(
    modifier: Modifier = Modifier,
    testTag: String? = null,
    elevation: Dp = CommonTheme.dimensions.cardCornerRadius,
    isSelected: Boolean = true,
    recipeImage: @Composable () -> Unit,
) {
    // All three pixel values depend on screen density; at density 2, an elevation of 12.dp gives
    // radiusPx 24, and the stops become 1 and 3 pixels.
    val density = LocalDensity.current
    val radiusPx = with(density) { elevation.toPx() }
    val gradientColorStop = with(density) { 0.5.dp.toPx() }
    val shadowColorStop = with(density) { 1.5.dp.toPx() }
    Card(
        modifier =
            modifier
                .withInnerHighlight(
                    isSelected,
                    radiusPx,
                    gradientColorStop,
                    shadowColorStop
                ).semantics {
                    // Resource-id exposure is set on every card, even when no test tag is given.
                    testTagsAsResourceId = true
                    if (testTag != null) {
                        this.testTag = testTag
                    }
                },
        shape = RoundedCornerShape(radiusPx),
        colors =
            CardDefaults
                .cardColors(
                    containerColor = CommonTheme.colors.cardBackground,
                    disabledContainerColor = CommonTheme.colors.cardBackground,
                ),
    ) {
        Column {
            recipeImage()
        }
    }
}
