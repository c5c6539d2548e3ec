package com.syrerex.common.recipe

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.syrerex.common.theme.CommonTheme

internal class RecipeListPreviewContent(
  private val categories: List<CategorySection>,
) {

  @Composable
  fun renderContent() {
    Surface {
      // Only the categories vary. Header, message and footer are null, the badges are empty and
      // the callbacks do nothing.
      recipesWidget(
        scrollState = LazyGridState(),
        recipesType = RecipesType.CATEGORY_RECIPES,
        categories = categories,
        header = null,
        headerMessage = null,
        footer = null,
        subscriptionBadges = listOf(),
        contentPadding = PaddingValues(horizontal = CommonTheme.dimensions.horizontalPadding),
        onClickListener = {},
        onRefineTextChange = { _, _ -> },
      )
    }
  }
}
