/*
 * Lays out the card of a recipe session that has no live probe data. The caller's card composable
 * receives the modifier, onClickRecipe and a column that stacks a header row, the cook info, a
 * divider and the step list, with sectionSpacing spacers between them. The header row gets an
 * overflow menu only when a menu callback is passed. The step list is given no elapsed time, since
 * this card takes no probe or timer reading to measure one from.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.common.recipe.GenericCookInfoCard
import com.syrerex.common.theme.CommonTheme
import com.syrerex.recipe.RecipeSession
import java.time.Clock

/**
 * Card of a recipe session that has no probe or timed card of its own: the recipe header, the
 * cook info and the upcoming steps. Without [onClickMenu] the card has no overflow menu.
 */
@Composable
fun GenericSessionGuidanceCard(
    modifier: Modifier = Modifier,
    clock: Clock,
    session: RecipeSession,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    onClickRecipe: () -> Unit,
    onClickMenu: (() -> Unit)?,
) = card(modifier, onClickRecipe) {
    Row {
        // The zero width plus weight(1f) gives the header whatever width the menu leaves, so a
        // two-line title wraps rather than pushing the menu off the row.
        GuidanceHeader(
            clock = clock,
            title = session.recipe.title,
            maxLines = 2,
            imageUrl = session.recipe.photoUrl,
            startedAtMillis = session.timeStarted,
            modifier = Modifier
                .padding(
                    start = CommonTheme.dimensions.cardPadding,
                    top = CommonTheme.dimensions.cardPadding,
                )
                .width(0.dp)
                .weight(1f),
        )
        // A null callback leaves the menu out instead of showing a button that does nothing.
        if (onClickMenu != null) {
            GuidanceOverflowMenu(onMoreClicked = onClickMenu, testTag = "btn-genericRecipeOverflowMenu")
        }
    }
    Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
    GenericCookInfoCard(
        session,
        Modifier
            .fillMaxWidth()
            .padding(horizontal = CommonTheme.dimensions.contentPadding),
    )
    Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
    // The 1dp divider separates the session summary above from the upcoming steps below.
    HorizontalDivider(Modifier.fillMaxWidth().height(1.dp), color = CommonTheme.colors.divider)
    Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
    // elapsedTime is null here, whereas the probed card passes the probe's timeMillis.
    GuidanceSteps(recipeSession = session, elapsedTime = null, modifier = Modifier.fillMaxWidth())
    Spacer(Modifier.height(CommonTheme.dimensions.sectionSpacing))
}
