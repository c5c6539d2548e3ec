/*
 * Composable label for a recipe tab that draws the tab's localized string on one line in the
 * theme's large label style, ellipsizing text too long to fit. The when must cover every tab, so a
 * new RecipeTab value will not compile until a string is chosen here.
 */
package com.zensaro.common.recipe

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.zensaro.common.ui.R

internal class RecipeTabLabel(
    private val tab: RecipeTab
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            when(tab) {
                RecipeTab.OVERVIEW -> stringResource(R.string.z0)
                RecipeTab.INGREDIENTS_AND_TOOLS -> stringResource(R.string.x0)
                RecipeTab.INGREDIENTS -> stringResource(R.string.w0)
                RecipeTab.INSTRUCTIONS -> stringResource(R.string.y0)
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
