/*
 * Composable label for a recipe tab. It shows the tab's string resource on a single line in
 * Material's label-large style, and an ellipsis cuts off text that is too long for the space.
 */
package com.syrerex.common.recipe

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.syrerex.common.ui.R

internal class RecipeTabLabel(private val tab: RecipeTab) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            when(tab) {
                RecipeTab.OVERVIEW                -> stringResource(R.string.B0)
                RecipeTab.INGREDIENTS_AND_TOOLS   -> stringResource(R.string.w0)
                RecipeTab.INGREDIENTS             -> stringResource(R.string.v0)
                RecipeTab.INSTRUCTIONS            -> stringResource(R.string.x0)
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
