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
      // Only the categories vary. The category image, video and description are null, no recipe
      // is bookmarked and the callbacks do nothing.
      RecipesWidget(
        lazyGridState = LazyGridState(),
        recipesType = RecipesType.CATEGORY_RECIPES,
        recipeCategoryList = categories,
        categoryImageUrl = null,
        categoryVideoUrl = null,
        categoryDescription = null,
        bookmarkedRecipes = listOf(),
        contentPadding = PaddingValues(horizontal = CommonTheme.dimensions.horizontalPadding),
        openRecipe = {},
        onBookmark = { _, _ -> },
      )
    }
  }
}
