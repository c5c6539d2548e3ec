/*
 * Renders a recipe session as a clickable card stacked top to bottom: a header row with recipe
 * name, description, start time and an overflow menu, then generic cook info, a divider and the
 * current guidance steps. App theme section gaps separate the blocks, and card and menu taps go to
 * separate callbacks.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zensaro.common.recipe.genericCookInfoCard
import com.zensaro.common.theme.ProvideCommonTheme
import com.zensaro.companion.theme.AppTheme
import com.zensaro.recipe.RecipeSession
import java.time.Clock

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GenericGuidanceCard(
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
    Column {
        // Recipe Header (name, desc, and overflow menu)
        Row {
            // Only start and top padding are set, because the spacer below supplies the bottom
            // gap. Zero width with weight 1 gives the header the row width left after the menu is
            // measured.
            GuidanceRecipeHeader(
                modifier = Modifier
                    .padding(
                        start = AppTheme.spacing.cardPadding,
                        top = AppTheme.spacing.cardPadding,
                    )
                    .width(0.dp)
                    .weight(1.0f),
                clock = clock,
                title = recipeSession.recipe.name,
                subtitle = recipeSession.recipe.description,
                timeStarted = recipeSession.timeStarted,
            )
            // Overflow Menu
            GuidanceOverflowMenu(onMoreClick, "btn-genericRecipeOverflowMenu")
        }

        // Recipe Info
        Spacer(modifier = Modifier.height(AppTheme.spacing.sectionGap))
        // Equal start and end padding keep this section aligned with the header's start inset.
        genericCookInfoCard(
            recipeSession,
            Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.spacing.cardPadding,
                    end = AppTheme.spacing.cardPadding,
                ),
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.sectionGap))

        // The fixed 1 dp height draws the divider as a thin full-width rule between the info and
        // the steps.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.sectionGap))

        // Current Step Content
        GuidanceSteps(
            recipeSession = recipeSession,
            updatedAt = 0L,
            modifier = Modifier.fillMaxWidth(),
        )

        // This trailing gap is the only bottom space, since the column sets no bottom padding.
        Spacer(modifier = Modifier.height(AppTheme.spacing.sectionGap))
    }
}

@Composable
private fun GenericGuidanceCardDarkPreview() = ProvideCommonTheme(true) {
    // Renders with the common theme given true and a clock built from a fixed instant, so output
    // stays stable.
    GenericGuidanceCard(
        clock = fixedClock("2022-10-15T00:00:00.000Z"),
        recipeSession = cardTestData,
        onCardClick = {},
        onMoreClick = {},
    )
}
