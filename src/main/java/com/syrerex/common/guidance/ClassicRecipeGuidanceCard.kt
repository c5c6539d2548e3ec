/*
 * Builds a card for a running recipe session by handing the modifier and click handler to a card
 * slot supplied by the caller. The card's content is a top-aligned row containing a header with
 * the recipe's title, photo and start time, followed by an overflow menu. Time display relies on
 * the injected clock.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.recipe.RecipeSession
import java.time.Clock

@Composable
fun ClassicRecipeGuidanceCard(
    modifier: Modifier = Modifier,
    clock: Clock,
    recipeSession: RecipeSession,
    card: @Composable (Modifier, () -> Unit, @Composable ColumnScope.() -> Unit) -> Unit,
    onCardClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    // Arguments are positional: the modifier, then the click callback, then the content lambda,
    // which runs with a ColumnScope receiver.
    card(
        modifier,
        onCardClick,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Under weight(1f) the header takes whatever width the menu leaves free, and its zero
            // end padding places it directly beside the menu.
            GuidanceHeader(
                clock = clock,
                title = recipeSession.recipe.title,
                maxLines = 2,
                imageUrl = recipeSession.recipe.photoUrl,
                startedAtMillis = recipeSession.timeStarted,
                modifier = (
                    Modifier.padding(
                        start = CommonTheme.dimensions.cardPadding,
                        top = CommonTheme.dimensions.cardPadding,
                        end = 0.dp,
                        bottom = CommonTheme.dimensions.cardPadding,
                    )
                        .width(0.dp)
                ).weight(
                    1f,
                ),
            )

            GuidanceOverflowMenu(
                onMoreClicked = onMoreClick,
            )
        }
    }
}
