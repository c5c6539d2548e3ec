package com.syrerex.common.guidance

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.v0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.recipe.RecipeSession
import java.time.Clock
import p30.s_2
import w1.e_2

@Composable
fun ClassicRecipeGuidanceCard(
    modifier: Modifier = Modifier,
    clock: Clock,
    recipeSession: RecipeSession,
    card: s_2,
    onCardClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    // Card taps go to onCardClick; the overflow menu reports separately through onMoreClick.
    card.H(
        modifier,
        onCardClick,
    ) {
        Row(
            horizontalArrangement = d_2.a.j(),
            verticalAlignment = e_2.a.l(),
        ) {
            // End padding is zero so the header runs up to the overflow menu; weight(1f) gives it
            // all width the menu leaves, and long titles wrap to two lines.
            guidanceHeader(
                clock = clock,
                recipeTitle = recipeSession.recipe.title,
                maxLines = 2,
                photoUrl = recipeSession.recipe.photoUrl,
                timeStarted = recipeSession.timeStarted,
                modifier = v0_2.v(
                    Modifier.padding(
                        start = CommonTheme.dimensions.cardPadding,
                        top = CommonTheme.dimensions.cardPadding,
                        end = 0.dp,
                        bottom = CommonTheme.dimensions.cardPadding,
                    ),
                    0.dp,
                ).weight(
                    1f,
                ),
            )

            guidanceOverflowMenu(
                onMoreClick = onMoreClick,
            )
        }
    }
}
