/*
 * Shows one category's essential recipes in a full-width surface under a collapsible app bar. A
 * single lazy list state is shared: RecipesWidget scrolls it, and the app bar is handed its first
 * visible index and scroll offset as derived states. The category's recipes pass through
 * filterGrill and form one grid section, shown with the category's image, video and description.
 * Selection, bookmark and navigate-up events go straight to the caller's callbacks.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.zensaro.common.recipe.CategorySection
import com.zensaro.common.recipe.RecipesType
import com.zensaro.common.recipe.RecipesWidget
import com.zensaro.common.ui.ScreenHeader
import com.zensaro.companion.app.ui.widgets.collapsibleappbar.CollapsibleAppbar
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.NavigateUpButton
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.data.CategoryRecipeData
import com.zensaro.recipe.data.filterGrill
import com.syrerex.connect.R

/**
 * Holds no state of its own beyond scroll position, so the caller owns the recipe data and the
 * bookmark list.
 */
@Composable
fun EssentialRecipeList(
    categoryRecipeData: CategoryRecipeData,
    bookmarkedRecipes: List<SavedRecipe>,
    recipeSelected: (RecipeInfo) -> Unit,
    onBookmark: (name: String, bookmark: Boolean) -> Unit,
    closeEssentials: () -> Unit
) {
    val dimens = AppTheme.dimensions
    // One string serves as the collapsed bar title, the header text and the grid section title, so
    // all three always match.
    val title = stringResource(id = R.string.essentials_title)
    val listState = rememberLazyListState()
    // remember keeps each derived state object across recompositions, and derivedStateOf only
    // notifies readers when the read value actually changes.
    val firstVisibleItemIndexState = remember { derivedStateOf { listState.firstVisibleItemIndex } }
    val firstVisibleItemScrollOffsetState = remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
    Surface(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Bottom padding is the margin plus one app-bar height; for example, a 16dp margin and a
        // 56dp bar leave 72dp below the last grid row.
        CollapsibleAppbar(
            firstVisibleItemIndex = firstVisibleItemIndexState,
            firstVisibleItemScrollOffset = firstVisibleItemScrollOffsetState,
            title = title,
            header = {
                ScreenHeader(
                    title = title,
                    height = dimens.appBar
                )
            },
            navigationIcon = {
                NavigateUpButton(
                    onClick = closeEssentials
                )
            },
            content = {
                RecipesWidget(
                    listState = listState,
                    recipesType = RecipesType.CATEGORY_ESSENTIALS_RECIPES,
                    recipeSections = listOf(CategorySection.Grid(title, filterGrill(categoryRecipeData.recipeList))),
                    imageUrl = categoryRecipeData.imageUrl,
                    videoUrl = categoryRecipeData.videoUrl,
                    description = categoryRecipeData.categoryDescription,
                    bookmarkedRecipes = bookmarkedRecipes,
                    extraContentPadding = PaddingValues(
                        start = dimens.margin,
                        end = dimens.margin,
                        bottom = dimens.margin + dimens.appBar
                    ),
                    recipeSelected = recipeSelected,
                    onBookmark = onBookmark
                )
            }
        )
    }
}
