/*
 * Renders a recipe session as a clickable, rounded, elevated card with one row: a header showing
 * the recipe name, description and start time beside an overflow menu. Card taps and menu taps go
 * to separate caller callbacks.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zensaro.common.theme.CommonTheme
import com.zensaro.companion.theme.darkColors
import com.zensaro.recipe.RecipeSession
import java.time.Clock

/**
 * Opt-in is needed because the Card overload that takes onClick is experimental in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ClassicRecipeGuidanceCard(
    modifier: Modifier = Modifier,
    clock: Clock,
    recipeSession: RecipeSession,
    onCardClick: () -> Unit,
    onMoreClick: () -> Unit,
) = Card(
    shape = RoundedCornerShape(10.dp),
    elevation = 8.dp,
    onClick = onCardClick,
    modifier = modifier,
) {
    // Recipe Header (name, desc, and timer)
    Row {
        // Zero width with weight 1 gives the header whatever width the menu leaves, so long titles
        // shrink instead of pushing the menu off.
        GuidanceRecipeHeader(
            modifier = Modifier
                .padding(
                    start = CommonTheme.spacing.cardPadding,
                    top = CommonTheme.spacing.cardPadding,
                    bottom = CommonTheme.spacing.cardPadding,
                )
                .width(0.dp)
                .weight(1.0f),
            clock = clock,
            title = recipeSession.recipe.name,
            subtitle = recipeSession.recipe.description,
            timeStarted = recipeSession.timeStarted,
        )
        GuidanceOverflowMenu(onMoreClick)
    }
}

@Composable
private fun ProbeCardPreview() = darkColors(false) {
    // The preview uses shared test data and a clock built from a fixed instant, so output stays
    // stable.
    ClassicRecipeGuidanceCard(
        recipeSession = cardTestData,
        clock = fixedClock("2022-10-15T00:00:00.000Z"),
        onCardClick = {},
        onMoreClick = {},
    )
}
