/*
 * Shows one promoted recipe category as a full screen. The category data is loaded through
 * produceState and drives a choice between a loading screen, a retry screen and the collection
 * view. Saved recipes from the view model are filtered down to bookmarks and passed into the grid,
 * and bookmark toggles go back to the view model. The retry screen increments a shared counter,
 * which is the producer's key, so each click reloads the data. In the collection view, the grid
 * and the collapsing bar share one LazyGridState, and the bar's look follows how far the grid has
 * scrolled.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.logging
import com.syrerex.common.recipe.CategorySection
import com.syrerex.common.recipe.RecipesType
import com.syrerex.common.recipe.RecipesWidget
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.ui.LocalContentAlpha
import com.syrerex.common.widgets.SearchBarConstants
import com.syrerex.common.widgets.RetryWidget
import com.syrerex.common.widgets.WaitingForDataWidget
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.NavigateUpButton
import com.syrerex.connect.R
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.data.CategoryRecipeData
import com.syrerex.recipe.repository.RecipeResult

private val log = logging()

@Composable
fun PromotedContentCollection(
    categoryId: String,
    model: RecipeViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    recipeSelected: (anyId: String) -> Unit,
) {
    // Until the flow emits, the initial empty list means no recipe shows as bookmarked.
    val list: List<SavedRecipe> by model.localizedUniversalMap.collectAsState(listOf())
    // The filter runs again on every recomposition, so a save or removal that reaches the flow
    // updates the bookmark marks in the grid.
    val bookmarks: List<SavedRecipe> = list.filter { it.type == SavedRecipe.Type.Bookmark }

    // remember keeps this counter across recompositions, and each new value is the produceState
    // key that restarts loading.
    val retry = remember { mutableStateOf(0) }
    // When key1 changes, produceState cancels the running producer and launches a new one but
    // keeps the same state object, so the previous result stays visible until the producer writes
    // a value.
    val result: RecipeResult<CategoryRecipeData> by produceState<RecipeResult<CategoryRecipeData>>(
        initialValue = RecipeResult.Empty(),
        key1 = retry.value,
    ) {
        // The reset makes a retry show the waiting screen instead of the stale error. For example,
        // after a NetworkError the counter goes from 0 to 1, the Empty branch renders, and then
        // the first emission from the new collection replaces it.
        value = RecipeResult.Empty()
        // collect suspends for as long as the flow runs, and each emission replaces the result, so
        // a later error or data emission switches the screen again.
        model.getCategoryRecipeData(null, categoryId).collect {
            value = it
        }
    }

    // The bookmark check state sets the action. True saves the recipe with type Bookmark, and
    // false removes the bookmark. The list above then changes through the view model's flow, not
    // through local state.
    fun onBookmark(recipeUniversalId: String, checked: Boolean) {
        if (checked) {
            model.saveRecipe(recipeUniversalId, SavedRecipe.Type.Bookmark)
        } else {
            model.removeBookmark(recipeUniversalId)
        }
    }

    when (result) {
        is RecipeResult.Data<*> -> {
            // The is-check on Data<*> cannot verify the type argument, so this unchecked cast
            // relies on the type the produceState call declares.
            val data = (result as RecipeResult.Data<CategoryRecipeData>).data

            ShowCollectionData(
                data,
                bookmarks,
                backClicked = backClicked,
                recipeSelected = recipeSelected,
                onBookmark = ::onBookmark
            )
        }

        is RecipeResult.Error.NetworkError<*> -> {
            // Only network failures get the connection message, and SQLite and other errors share
            // the generic text below. Both paths pass the same retry counter.
            ShowRetry(
                stringResource(R.string.check_network_connection_msg),
                backClicked,
                retry
            )
        }

        is RecipeResult.Error.SqliteError<*>, is RecipeResult.Error.OtherError<*> -> {
            ShowRetry(stringResource(R.string.other_error), backClicked, retry)
        }

        is RecipeResult.Empty<*> -> {
            ShowWaitingForData(backClicked)
        }
    }
}

@Composable
private fun ShowCollectionData(
    data: CategoryRecipeData,
    list: List<SavedRecipe>,
    backClicked: () -> Unit,
    recipeSelected: (String) -> Unit,
    onBookmark: (recipeUniversalId: String, checked: Boolean) -> Unit
) {
    val title = data.categoryName
    AppTheme.dimensions.contentPadding

    val listState = rememberLazyGridState()

    Box(
        Modifier.fillMaxSize(),
    ) {
        // The grid is padded down by the search bar height so its first row starts below the bar
        // that is drawn over it. The whole category is passed as a single section.
        RecipesWidget(
            modifier = Modifier.padding(top = SearchBarConstants.barHeight),
            lazyGridState = listState,
            recipesType = RecipesType.PROMOTED_RECIPES,
            recipeCategoryList = listOf(CategorySection(data.categoryName, data.recipeList)),
            categoryImageUrl = data.imageUrl,
            categoryVideoUrl = data.videoUrl,
            categoryDescription = data.categoryDescription,
            bookmarkedRecipes = list,
            contentPadding = PaddingValues(
                start = AppTheme.dimensions.contentPadding,
                end = AppTheme.dimensions.contentPadding,
                bottom = AppTheme.dimensions.contentPadding
            ),
            openRecipe = recipeSelected,
            onBookmark = onBookmark,
        )
        // The bar is the later child of the Box, so it is drawn on top of the grid. It receives
        // the grid's own state to decide which form to show.
        CollapsingAppbar(title = title, listState, content = { onTop ->
            NavigateUpButton(
                onClick = backClicked,
                tint = if (onTop) {
                    // This tint applies while the header area is at the top of the screen.
                    Color.White
                } else {
                    // In the compact bar, the button tint follows the light or dark theme. Over
                    // the header it is always Color.White.
                    if (CommonTheme.colors.isLight) Color.Black else Color.White
                })
        })
    }
}

/**
 * The MutableState is passed in, not a callback, so the click writes straight to the key that
 * restarts the producer in PromotedContentCollection.
 */
@Composable
private fun ShowRetry(message: String, onBack: () -> Unit, retry: MutableState<Int>) {
    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column {
            AppBar(
                title = "",
                onBack = { onBack() }
            )
            // Each click increments the counter (2 becomes 3, for example), so every retry is a
            // new key and restarts loading even when the previous attempt failed the same way.
            RetryWidget(message,
                Modifier.fillMaxSize().padding(horizontal = AppTheme.dimensions.sidePaddingHorizontal),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
                onRetryClicked = {
                    retry.value += 1
                })
        }
    }
}

@Composable
private fun ShowWaitingForData(backClicked: () -> Unit) {

    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column {
            // The app bar gives the loading screen a back action with an empty title, because the
            // category name is not known yet.
            AppBar(
                title = "",
                onBack = { backClicked() }
            )

            WaitingForDataWidget(
                stringResource(R.string.recipe_list_loading_str),
                Modifier.fillMaxSize().padding(horizontal = AppTheme.dimensions.sidePaddingHorizontal),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CollapsingAppbar(
    title: String,
    listState: LazyGridState,
    content: @Composable (onTop: Boolean) -> Unit,
) {
    val dimensions = AppTheme.dimensions

    // determine state of list
    val firstVisibleIndex = remember {
        // derivedStateOf makes readers recompose only when the index changes, not on every scroll
        // frame that moves the offset.
        derivedStateOf { listState.firstVisibleItemIndex }
    }

    val firstVisibleOffset = remember {
        derivedStateOf { listState.firstVisibleItemScrollOffset }
    }

    // Index 0 means the first grid item is still at least partly on screen. At index 0 with any
    // scroll offset the bare button shows, and from index 1 onward the full bar with the title
    // shows.
    if (firstVisibleIndex.value < 1) {
        // show full slider
        Row(
            modifier = Modifier.padding(
                start = TopAppBarDefaults.windowInsets.asPaddingValues()
                    .calculateStartPadding(LocalLayoutDirection.current)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.high
            ) {
                // True tells the content it sits over the header and not inside the compact bar.
                content(true)
            }
        }
    } else if (firstVisibleIndex.value >= 1) {
        // show compact slider
        TopAppBar(
            title = {
                Box(modifier = Modifier.fillMaxWidth()) {
                    // This row fills the Box and centres the title across the full width, so the
                    // back button in the second row overlaps it instead of pushing it aside.
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ProvideTextStyle(AppTheme.typography.title) {
                            CompositionLocalProvider(
                                LocalContentAlpha provides ContentAlpha.high
                            ) {
                                Text(
                                    text = title,
                                    modifier = Modifier.padding(horizontal = dimensions.contentPadding),
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 17.sp)
                                )
                            }
                        }
                    }
                    // This row is a second child of the same Box, placed at the start and sized to
                    // the bar's height, so the button sits over the left edge of the centred title
                    // row.
                    Row(
                        modifier = Modifier.fillMaxHeight(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CompositionLocalProvider(
                            LocalContentAlpha provides ContentAlpha.high
                        ) {
                            // False lets the content pick its theme-dependent tint for the compact
                            // bar.
                            content(false)
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface
            )
        )
    }
}
