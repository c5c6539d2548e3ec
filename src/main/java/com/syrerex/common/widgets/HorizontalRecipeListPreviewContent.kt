/*
 * Wraps HorizontalRecipeList in a Surface with a fixed title, a fixed subtitle and no-op
 * callbacks, so a given list type and recipe list can be rendered on its own; the title shows the
 * enum name.
 */
package com.syrerex.common.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrerex.common.theme.CommonTheme
import com.syrerex.recipe.data.ShortRecipeData

private class HorizontalRecipeListPreviewContent(
    private val type: HorizontalRecipeListType,
    private val recipeList: List<ShortRecipeData>
) {

    @Composable
    fun content() {
        Surface {
            HorizontalRecipeList(
                type = type,
                title = "List Type: ${type.name}",
                subtitle = "Show All",
                horizontalPadding = CommonTheme.dimensions.spacingM,
                recipeList = recipeList,
                modifier = Modifier,
                onShowAllClicked = remember { { } },
                onRecipeClicked = remember { { } }
            )
        }
    }

}
