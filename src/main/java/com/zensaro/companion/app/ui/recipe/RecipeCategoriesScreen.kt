/*
 * Builds two Compose recipe screens from view model flows: a category list on its own, and a main
 * tab with a search bar, promoted content, a featured carousel and categories. Each flow is
 * created once inside remember and collected as state, starting from an Empty result. Each result
 * is then copied into a local mutable state keyed on the emitted value. A retry callback can ask
 * the model to reload and at once set its copy to Empty, which shows loading until the flow emits
 * a different value that replaces the copy. The main screen picks one of three layouts from the
 * pair of featured and category results.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.zensaro.common.ui.ScreenHeader
import com.zensaro.common.widgets.searchBar
import com.zensaro.companion.app.ui.widgets.DataFetchErrorState
import com.zensaro.companion.app.ui.widgets.DataFetchLoadingState
import com.zensaro.companion.app.ui.widgets.recipeCategories
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.data.RecipesTabData
import com.zensaro.recipe.repository.RecipeResult
import com.syrerex.connect.R

/**
 * Shows only the category list under an app bar with a back action; the caller's callbacks decide
 * what happens when a category is chosen or back is pressed.
 */
@Composable
fun RecipeCategoriesScreen(
    model: RecipeTabViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    onCategorySelected: (category: Recipe.Category) -> Unit
) {
    // remember keeps the same flow instance across recompositions, so collection is not restarted;
    // until the first emission the value is RecipeResult.Empty, and the list receives it like any
    // other result.
    val fetchedCategories = remember { model.categoriesFlow() }.collectAsState(initial = RecipeResult.Empty())
    // The key is the collected value, so the copy is rebuilt only when the flow emits a result
    // that is not equal to the previous one; that rebuild discards any Empty a retry had set.
    val categoryList = remember(fetchedCategories.value) { mutableStateOf(fetchedCategories.value) }
    val dimensions = AppTheme.dimensions
    val scrollState = rememberLazyListState()

    Surface(
        modifier = Modifier.fillMaxSize(),
        content = {
            Column {
                AppBar(
                    "",
                    backClickListener = backClicked
                )
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    state = scrollState,
                    content = {
                        recipeCategories(
                            categoryList.value,
                            onCategorySelected,
                            {
                                // The reload is requested first and the copy is cleared right
                                // after, so the list redraws as Empty while the new result is
                                // fetched; only the copy is written here, since the collected
                                // state changes only when the flow emits.
                                model.reloadCategories()
                                categoryList.value = RecipeResult.Empty()
                            },
                            dimensions
                        )
                    }
                )
            }
        }
    )
}

/**
 * Main recipe tab; navigation, search, links and the email flow go to the callbacks, while
 * bookmark changes and promoted-content taps go to the model.
 */
@Composable
fun RecipeMainScreen(
    model: RecipeTabViewModel = hiltViewModel(),
    onCategorySelected: (category: Recipe.Category) -> Unit,
    onRecipeSelected: (universalId: String) -> Unit,
    onRecipeSearch: () -> Unit,
    goToUrl: (fullyFormedUrl: String) -> Unit,
    goToPromoCollection: (collectionId: String) -> Unit,
    goToEmailCaptureFlow: () -> Unit
) {
    // The initial pair of Empty results makes the first frame take the both-loading branch below.
    val currentFetchedRecipesTabData by remember { model.recipesTabDataFlow() }.collectAsState(
        initial = RecipesTabData(
            RecipeResult.Empty(),
            RecipeResult.Empty()
        )
    )
    // Both copies are keyed on the whole tab data, so any new emission resets featured and
    // categories together, even if only one of them changed.
    val featuredList = remember(currentFetchedRecipesTabData) { mutableStateOf(currentFetchedRecipesTabData.featuredData) }
    val categoryList = remember(currentFetchedRecipesTabData) { mutableStateOf(currentFetchedRecipesTabData.categoryData) }
    // Starts as an empty list, so no recipe shows as bookmarked until saved recipes arrive.
    val savedRecipes by model.savedRecipesFlow().collectAsState(emptyList())
    val promotedContent by model.promotedContentFlow().collectAsState(RecipeResult.Empty())
    val dimensions = AppTheme.dimensions
    val scrollState = rememberLazyListState()
    // A true flag saves the recipe with type Bookmark; false removes the saved entry by id alone,
    // with no type passed.
    val onBookmark: (String, Boolean) -> Unit = { recipeUniversalId, isBookmarked ->
        if (isBookmarked) {
            model.saveRecipe(recipeUniversalId, SavedRecipe.Type.Bookmark)
        } else {
            model.removeSavedRecipe(recipeUniversalId)
        }
    }
    // Only Bookmark entries reach the carousel; saved recipes of any other type are left out.
    val bookmarkedRecipes = savedRecipes.filter { it.type == SavedRecipe.Type.Bookmark }

    Surface(
        modifier = Modifier.fillMaxSize(),
        content = {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = scrollState,
                content = {
                    when {
                        // Both requests failed: offer a single retry that reloads both
                        categoryList.value is RecipeResult.Error && featuredList.value is RecipeResult.Error -> {
                            // This branch is tested first, so it applies only when both parts are
                            // Error; a single Error paired with an Empty or loaded result falls to
                            // the else branch.
                            item {
                                Column {
                                    ScreenHeader(stringResource(R.string.recipe_screen_header))
                                    Spacer(
                                        modifier = Modifier
                                            .height(60.dp)
                                            .fillMaxWidth()
                                    )
                                    DataFetchErrorState(
                                        stringResource(R.string.other_error),
                                        Modifier
                                            .fillMaxSize()
                                            .padding(horizontal = dimensions.horizontalPadding),
                                        Alignment.Center,
                                        Arrangement.Center
                                    ) {
                                        // Both reloads are requested and both copies cleared, so
                                        // the next recomposition matches the both-loading branch
                                        // instead of this one.
                                        model.reloadCategories()
                                        categoryList.value = RecipeResult.Empty()
                                        model.reloadFeatured()
                                        featuredList.value = RecipeResult.Empty()
                                    }
                                }
                            }
                        }

                        // Both still loading.
                        categoryList.value is RecipeResult.Empty && featuredList.value is RecipeResult.Empty -> {
                            // Reached only when both results are Empty. For example, categories
                            // Empty with featured Error fails both tests and goes to the else
                            // branch.
                            item {
                                Column {
                                    ScreenHeader(stringResource(R.string.recipe_screen_header))
                                    Spacer(
                                        modifier = Modifier
                                            .height(60.dp)
                                            .fillMaxWidth()
                                    )
                                    DataFetchLoadingState(
                                        stringResource(R.string.recipe_screen_loading_str),
                                        Modifier
                                            .fillMaxSize()
                                            .padding(horizontal = dimensions.horizontalPadding),
                                        Alignment.Center,
                                        Arrangement.Center
                                    )
                                }
                            }
                        }

                        // Any other mix ends up here, and each part shows its own data, loading,
                        // or error and retry.
                        else -> {
                            // A fixed key and content type let the lazy list keep this header
                            // item's identity and reuse its layout across updates.
                            item(key = "featuredCarousel", contentType = "carousel") {
                                ScreenHeader(stringResource(R.string.recipe_screen_header))
                                Spacer(modifier = Modifier.height(dimensions.verticalSpacing))
                                Column(
                                    modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding)
                                ) {
                                    searchBar { onRecipeSearch() }
                                }
                                // Promoted-content actions that are not plain navigation are sent
                                // to the model with the item's id, title and url.
                                promotedContentCarousel(
                                    promotedContent,
                                    onRecipeSelected,
                                    goToPromoCollection,
                                    goToUrl,
                                    goToEmailCaptureFlow,
                                    { id, title, url ->
                                        model.handlePromotedContent(id, title, url)
                                    }
                                )
                                // Gets the bookmarked subset and onBookmark, so the carousel can
                                // both show and toggle each recipe's bookmark state.
                                recipeCarousel(
                                    featuredList.value,
                                    bookmarkedRecipes,
                                    onRecipeSelected,
                                    onCategorySelected,
                                    dimensions,
                                    {
                                        // Only featured is cleared while categories stays loaded.
                                        model.reloadFeatured()
                                        featuredList.value = RecipeResult.Empty()
                                    },
                                    onBookmark
                                )
                            }
                            // Called directly in the list scope rather than inside an item, so the
                            // categories add their own entries after the header item.
                            recipeCategories(
                                categoryList.value,
                                onCategorySelected,
                                {
                                    model.reloadCategories()
                                    categoryList.value = RecipeResult.Empty()
                                },
                                dimensions
                            )
                        }
                    }
                }
            )
        }
    )
}
