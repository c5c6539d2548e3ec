/*
 * Two Compose screens render recipe data that a RecipeTabViewModel exposes as flows of
 * RecipeResult values: a standalone category list and the main Recipes tab. Each screen collects
 * its flow into state, then copies the latest value into a local mutable state keyed on that
 * value, so a retry callback can swap in RecipeResult.Empty at once while the view model
 * refreshes. When the flow emits a new value, the key changes, remember rebuilds the local state
 * and the new result replaces the Empty. The main tab picks a shared error view, a shared loading
 * view or the full content by looking at the featured and category results together.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.recipe.data.CategoryData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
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

import com.syrerex.common.ui.ScreenHeader
import com.syrerex.common.widgets.RetryWidget
import com.syrerex.common.widgets.WaitingForDataWidget
import com.syrerex.common.widgets.DecorativeSearchBar
import com.syrerex.companion.app.ui.widgets.recipeCategories
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.data.RecipesTabData
import com.syrerex.recipe.repository.PromotedContentItem
import com.syrerex.recipe.repository.RecipeResult

/**
 * Full list of recipe categories with a back-navigating app bar.
 */
@Composable
fun RecipeCategoriesScreen(
    model: RecipeTabViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    onCategorySelected: (String) -> Unit,
) {
    // remember returns the same flow object on every recomposition, so collectAsState keeps one
    // collection running instead of restarting whenever the property hands back a new flow.
    val categoriesFlow = remember { model.recipeCategories }
    // Empty stands in until the flow's first emission.
    val categoriesScreenData = categoriesFlow.collectAsState(RecipeResult.Empty<List<CategoryData>>())
    // Keyed on the collected value: a new emission rebuilds this state from that value, discarding
    // any Empty written by the retry lambda, while between emissions the lambda's write is what
    // the list shows.
    val recipeResultState = remember(categoriesScreenData.value) {
        mutableStateOf(categoriesScreenData.value)
    }

    // Scroll position survives recomposition because the list state is remembered here and passed
    // to the LazyColumn.
    val layoutState = rememberLazyListState()
    val dimensions = AppTheme.dimensions

    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column {
            // The bar has no title text; its back action is delegated to backClicked.
            AppBar(
                title = "", onBack = backClicked,
            )
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(Alignment.Top),
                state = layoutState,
            ) {
                // Adds the category items to this lazy list from the current result; the lambda is
                // the retry action for that section.
                recipeCategories(
                    recipeResultState.value,
                    onCategorySelected,
                    {
                        // Reload and show the loading state until new data arrives
                        model.refreshRecipeCategories()
                        // Refresh is requested first, then the local copy is set to Empty so the
                        // loading state appears without waiting for the flow.
                        recipeResultState.value = RecipeResult.Empty()
                    },
                    dimensions
                )
            }
        }
    }
}

/**
 * Top-level container for the Recipes tab: header, search, promoted content,
 * featured recipes and the category list.
 */
@Composable
fun RecipeMainScreen(
    model: RecipeTabViewModel = hiltViewModel(),
    onCategorySelected: (String) -> Unit,
    onRecipeSelected: (String) -> Unit,
    onRecipeSearch: () -> Unit,
    goToUrl: (String) -> Unit,
    goToPromoCollection: (String) -> Unit,
    goToEmailCaptureFlow: () -> Unit
) {
    val recipesTabFlow = remember { model.categoriesScreenResponse }
    // Both parts start as Empty, so the shared loading branch below shows until the first
    // emission.
    val recipesTabResponse by recipesTabFlow.collectAsState(
        RecipesTabData(RecipeResult.Empty(), RecipeResult.Empty())
    )
    // Keyed on the whole response, so any emission resets both local copies, even when only one of
    // the two parts changed.
    val featuredResultState = remember(recipesTabResponse) {
        mutableStateOf(recipesTabResponse.featuredData)
    }
    val categoryResultState = remember(recipesTabResponse) {
        mutableStateOf(recipesTabResponse.categoryData)
    }
    // Promoted content is collected separately and plays no part in choosing the branch below; it
    // only feeds the promo carousel.
    val promoContent by model.promotedContent.collectAsState(RecipeResult.Empty<List<PromotedContentItem>>())
    val layoutState = rememberLazyListState()
    val dimensions = AppTheme.dimensions

    // A true flag saves the recipe with type Bookmark; false removes the bookmark.
    val toggleBookmark: (String, Boolean) -> Unit = { recipeUniversalId: String, bookmarked: Boolean ->
        if (bookmarked) {
            model.saveRecipe(recipeUniversalId, SavedRecipe.Type.Bookmark)
        } else {
            model.removeBookmark(recipeUniversalId)
        }
    }
    val savedRecipes by model.savedRecipes.collectAsState(emptyList())
    // Only Bookmark-type saved recipes reach the carousel; the filter reruns on each
    // recomposition.
    val bookmarkedRecipes = savedRecipes.filter { it.type == SavedRecipe.Type.Bookmark }

    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = layoutState
        ) {
            // The combined error view needs both results to be errors; with only one failed, the
            // else branch renders and each section shows its own state.
            if (categoryResultState.value is RecipeResult.Error<*> && featuredResultState.value is RecipeResult.Error<*>) {
                // Both sources failed - one error message whose retry reloads both
                item {
                    Column {
                        ScreenHeader(stringResource(R.string.recipe_screen_header))
                        Spacer(modifier = Modifier.height(60.dp).fillMaxWidth())
                        RetryWidget(
                            stringResource(R.string.other_error),
                            Modifier
                                .fillMaxSize()
                                .padding(horizontal = dimensions.horizontalPadding),
                            Alignment.CenterHorizontally,
                            Arrangement.Center,
                            {
                                // One retry reloads both sources and puts both local copies back
                                // to Empty, which moves the screen to the loading branch.
                                model.refreshRecipeCategories()
                                categoryResultState.value = RecipeResult.Empty()
                                model.refreshFeaturedRecipes()
                                featuredResultState.value = RecipeResult.Empty()
                            }
                        )
                    }
                }
            } else if (categoryResultState.value is RecipeResult.Empty<*> && featuredResultState.value is RecipeResult.Empty<*>) {
                // Both sources still loading
                item {
                    Column {
                        ScreenHeader(stringResource(R.string.recipe_screen_header))
                        Spacer(modifier = Modifier.height(60.dp).fillMaxWidth())
                        WaitingForDataWidget(
                            stringResource(R.string.recipe_screen_loading_str),
                            Modifier
                                .fillMaxSize()
                                .padding(horizontal = dimensions.horizontalPadding),
                            Alignment.CenterHorizontally,
                            Arrangement.Center
                        )
                    }
                }
            } else {
                // Reached in mixed cases too, for example categories Error with featured Success,
                // or categories Empty with featured Error; each section then handles its own
                // result.
                item(key = "featuredCarousel", contentType = "carousel") {
                    ScreenHeader(stringResource(R.string.recipe_screen_header))
                    Spacer(modifier = Modifier.height(dimensions.sectionSpacing))
                    Column(
                        modifier = Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding)
                    ) {
                        // The search bar here only triggers onRecipeSearch.
                        DecorativeSearchBar({ onRecipeSearch() })
                    }
                    // The final lambda reports each promo tap to the view model through
                    // trackPromotedTap.
                    PromotedContentCarousel(
                        promoContent,
                        onRecipeSelected,
                        goToPromoCollection,
                        goToUrl,
                        goToEmailCaptureFlow,
                        { item: PromotedContentItem -> model.trackPromotedTap(item) }
                    )
                    // This retry refreshes only the featured recipes, leaving the category section
                    // untouched.
                    RecipeCarousel(
                        featuredResultState.value,
                        bookmarkedRecipes,
                        onRecipeSelected,
                        onCategorySelected,
                        dimensions,
                        {
                            model.refreshFeaturedRecipes()
                            featuredResultState.value = RecipeResult.Empty()
                        },
                        toggleBookmark
                    )
                }

                // The category rows are added as separate list items after the carousel item, each
                // with its own retry action.
                recipeCategories(
                    categoryResultState.value,
                    onCategorySelected,
                    {
                        model.refreshRecipeCategories()
                        categoryResultState.value = RecipeResult.Empty()
                    },
                    dimensions
                )
            }
        }
    }
}
