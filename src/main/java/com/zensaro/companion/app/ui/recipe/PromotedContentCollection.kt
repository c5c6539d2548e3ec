/*
 * Shows one recipe category as a full screen, choosing its body from the state of a category load.
 * PromotedContentCollection collects saved recipes and the category's data from the view model and
 * dispatches on the RecipeResult. Data goes to ShowCollectionData, which draws the recipe list and
 * lays CollapsingAppbar over it, with both driven by one shared LazyListState. Error results go to
 * ShowRetry and the empty result goes to ShowWaitingForData. Retrying works through a MutableState
 * counter: ShowRetry increments it, and because the counter keys produceState, the load starts
 * again.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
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

import com.zensaro.common.recipe.CategorySection
import com.zensaro.common.recipe.RecipesType
import com.zensaro.common.recipe.recipesWidget
import com.zensaro.common.theme.CommonTheme
import com.zensaro.companion.app.ui.widgets.DataFetch
import com.zensaro.companion.app.ui.widgets.Loading
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.companion.widgets.NavigateUpButton
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.data.CategoryRecipeData
import com.zensaro.recipe.repository.RecipeResult
import com.syrerex.connect.R

import org.lighthousegames.logging.logging

private val log = logging()

/**
 * Picks one of two app bar forms from the list's first visible item index. At index 0 (the first
 * item still on screen, at any scroll offset), only the navigation icon is drawn and it is passed
 * true. From index 1 onward, a full TopAppBar with the centred title is drawn and the icon is
 * passed false.
 */
@Composable
private fun CollapsingAppbar(
    title: String,
    listState: LazyListState,
    navigationIcon: @Composable (Boolean) -> Unit,
) {
    val dim = AppTheme.dimensions

    // derivedStateOf notifies readers only when the index actually changes, so scrolling within
    // item 0 keeps the value at 0 and leaves the bar form unchanged.
    val firstVisibleIndex = remember {
        derivedStateOf {
            listState.firstVisibleItemIndex
        }
    }

    val firstVisibleOffset = remember {
        derivedStateOf {
            listState.firstVisibleItemScrollOffset
        }
    }

    when {
        // List scrolled to the top: only the navigation icon is shown
        firstVisibleIndex.value < 1 -> {
            // The start padding is resolved for the current layout direction, so the bare icon
            // sits where TopAppBar would place it in both left-to-right and right-to-left layouts.
            Row(
                modifier = Modifier.padding(
                    start = AppBarDefaults.ContentPadding.calculateStartPadding(LocalLayoutDirection.current)
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Forces full opacity on the icon, whatever alpha an ancestor provides.
                CompositionLocalProvider(
                    LocalContentAlpha provides ContentAlpha.high
                ) {
                    navigationIcon(true)
                }
            }
        }

        // List scrolled past the header: show the full app bar with the title
        firstVisibleIndex.value >= 1 -> {
            // Uses the surface colour and standard elevation so the bar stands apart from the
            // content that scrolls beneath it.
            TopAppBar(
                contentPadding = AppBarDefaults.ContentPadding,
                backgroundColor = MaterialTheme.colors.surface,
                modifier = Modifier.fillMaxWidth(),
                elevation = AppBarDefaults.TopAppBarElevation
            ) {
                // The Box stacks two Rows. The first fills the bar and centres the title across
                // its whole width. The second overlays the navigation icon at the start edge.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ProvideTextStyle(value = AppTheme.typography.titleLarge) {
                            CompositionLocalProvider(
                                LocalContentAlpha provides ContentAlpha.high
                            ) {
                                // Long category names stay on one line and are cut with an
                                // ellipsis, inset by the theme padding on both sides.
                                Text(
                                    text = title,
                                    style = MaterialTheme.typography.h6.copy(fontSize = 17.sp),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    modifier = Modifier.padding(horizontal = dim.padding)
                                )
                            }
                        }
                    }
                    Row(
                        modifier = Modifier.fillMaxHeight(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CompositionLocalProvider(
                            LocalContentAlpha provides ContentAlpha.high
                        ) {
                            navigationIcon(false)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Entry composable for the category screen. categoryId picks what is loaded, and the view model
 * comes from Hilt unless one is passed in. backClicked and recipeSelected are forwarded unchanged
 * to the child screens.
 */
@Composable
fun PromotedContentCollection(
    categoryId: String,
    model: RecipeViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    recipeSelected: (recipeId: String) -> Unit
) {
    // Starts as an empty list, so nothing shows as bookmarked until the flow first emits.
    val savedRecipes by model.savedRecipes.collectAsState(listOf())
    // Only Bookmark entries are passed down. The filter runs again on every recomposition with the
    // latest saved list.
    val bookmarks = savedRecipes.filter {
        it.type == SavedRecipe.Type.Bookmark
    }

    // Survives recompositions and serves as the key of produceState below. Each increment cancels
    // the running load and starts a new one.
    val retryCount = remember {
        mutableStateOf(0)
    }

    val mod = model
    // Reloads the category whenever the retry count changes
    val categoryRecipeData by produceState<RecipeResult<CategoryRecipeData>>(
        RecipeResult.Empty(),
        retryCount.value
    ) {
        // Resetting to Empty at the start of each run makes a retry show the loading screen rather
        // than the previous error. For example, after a NetworkError the counter goes 0→1, this
        // shows ShowWaitingForData, and then the collected result replaces it.
        value = RecipeResult.Empty()
        // Every emission replaces the displayed result. The collection runs until the key changes
        // or the screen leaves composition, at which point produceState cancels it.
        mod.getCategoryRecipeData(categoryId).collect {
            value = it
        }
    }

    // A true flag saves the recipe as a Bookmark, and a false flag removes its bookmark.
    val onBookmark = { recipeUniversalId: String, isBookmarked: Boolean ->
        if (isBookmarked)
            mod.saveRecipe(recipeUniversalId, SavedRecipe.Type.Bookmark)
        else
            mod.removeBookmark(recipeUniversalId)
    }

    // Any RecipeResult type not matched here falls into the else branch and draws nothing.
    when (categoryRecipeData) {
        is RecipeResult.Data -> {
            // The explicit cast is needed because a delegated property cannot be smart-cast by the
            // `is` check.
            ShowCollectionData(
                data = (categoryRecipeData as RecipeResult.Data<CategoryRecipeData>).data,
                bookmarks = bookmarks,
                backClicked = backClicked,
                recipeSelected = recipeSelected,
                bookmarkSelected = onBookmark
            )
        }

        is RecipeResult.Error.NetworkError -> {
            // Network failures get their own message, but they share the same retry counter as the
            // other errors.
            ShowRetry(
                title = stringResource(R.string.check_network_connection_msg),
                backClicked = backClicked,
                retryCount = retryCount
            )
        }

        is RecipeResult.Error.SqliteError,
        is RecipeResult.Error.OtherError -> {
            // SQLite errors and other errors show one generic message.
            ShowRetry(
                title = stringResource(R.string.other_error),
                backClicked = backClicked,
                retryCount = retryCount
            )
        }

        is RecipeResult.Empty -> {
            // Shown both on the first load and at the start of every retry.
            ShowWaitingForData(backClicked = backClicked)
        }

        else -> {}
    }
}

/**
 * Draws the loaded category. The list and the app bar share listState, so the bar's form follows
 * the list's scroll position.
 */
@Composable
private fun ShowCollectionData(
    data: CategoryRecipeData,
    bookmarks: List<SavedRecipe>,
    backClicked: () -> Unit,
    recipeSelected: (recipeId: String) -> Unit,
    bookmarkSelected: (recipeId: String, isBookmarked: Boolean) -> Unit
) {
    val categoryName = data.categoryName
    val disPad = AppTheme.dimensions.padding
    // Created here, so the scroll position is kept only while this composable stays in
    // composition.
    val listState = rememberLazyListState()

    Box(modifier = Modifier.fillMaxSize()) {
        // The whole category is passed as a single Grid section, together with its image, video
        // and description. Padding is set on the start, end and bottom edges only.
        recipesWidget(
            listState = listState,
            recipeType = RecipesType.PROMOTED_RECIPES,
            categories = listOf(
                CategorySection.Grid(
                    data.categoryName,
                    data.recipeList
                )
            ),
            imageUrl = data.imageUrl,
            videoUrl = data.videoUrl,
            description = data.categoryDescription,
            bookmarks = bookmarks,
            edgePadding = PaddingValues(
                start = AppTheme.dimensions.padding,
                end = AppTheme.dimensions.padding,
                bottom = AppTheme.dimensions.padding
            ),
            recipeSelected = recipeSelected,
            bookmarkSelected = bookmarkSelected
        )

        // Declared after the list inside the Box, so it is drawn on top of it.
        CollapsingAppbar(
            title = categoryName,
            listState = listState
        ) { showNavigateUp ->
            NavigateUpButton(
                backClicked = backClicked,
                tint = when {
                    // True means the bare icon over the list, which keeps the default tint. In the
                    // full bar, a dark theme uses the content color for the surface; otherwise the
                    // default is kept.
                    showNavigateUp -> {
                        Color.Unspecified
                    }

                    CommonTheme.colors.isDark -> {
                        MaterialTheme.colors.onSurface
                    }

                    else -> {
                        Color.Unspecified
                    }
                }
            )
        }
    }
}

/**
 * Error screen with an untitled app bar and a retry prompt. Retry increments the shared counter,
 * for example 2→3, which restarts the load in PromotedContentCollection.
 */
@Composable
private fun ShowRetry(title: String, backClicked: () -> Unit, retryCount: MutableState<Int>) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            AppBar(
                title = "",
                onNavigateUp = { backClicked() }
            )
            DataFetch(
                title = title,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppTheme.dimensions.dashboardPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
                onRetry = { retryCount.value = retryCount.value + 1 }
            )
        }
    }
}

/**
 * Loading screen with the same layout as ShowRetry. It offers no retry and only waits for the next
 * result to replace it.
 */
@Composable
private fun ShowWaitingForData(backClicked: () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            AppBar(
                title = "",
                onNavigateUp = { backClicked() }
            )
            Loading(
                title = stringResource(R.string.recipe_list_loading_str),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppTheme.dimensions.dashboardPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            )
        }
    }
}
