/*
 * Shows the recipes of one category, with loading and retry states. RecipeListScreen collects the
 * saved recipes and a category fetch flow from the view model, then branches on the fetch result:
 * data goes to categoryData, errors go to retryView, and Empty goes to waitingView. retryView
 * shares two states with RecipeListScreen. It sets the shared result state back to Empty and bumps
 * the retry counter, and that counter is the key that makes RecipeListScreen start a new fetch.
 * categoryData puts a header and the recipe sections under a collapsible app bar that follows the
 * list's scroll position, and a saveable flag opens the essentials screen from the "see all"
 * action.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel

import com.zensaro.common.recipe.CategorySection
import com.zensaro.common.recipe.CategorySectionList
import com.zensaro.common.recipe.RecipesType
import com.zensaro.common.theme.CommonDimensions
import com.zensaro.common.ui.ScreenHeader
import com.zensaro.common.widgets.SearchBar
import com.zensaro.companion.app.ui.widgets.DataFetchError
import com.zensaro.companion.app.ui.widgets.DataFetchLoading
import com.zensaro.companion.app.ui.widgets.collapsibleappbar.CollapsibleAppbar
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.companion.widgets.NavigateUpButton
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.data.CategoryRecipeData
import com.zensaro.recipe.data.allRecipes
import com.zensaro.recipe.data.essentialRecipes
import com.zensaro.recipe.repository.RecipeResult
import com.syrerex.connect.R

import org.lighthousegames.logging.logging

private val logger = logging()

/**
 * Renders the recipes of a category as an essentials row followed by a grid of all recipes.
 */
@Composable
private fun renderCategoryRecipeList(
    listState: LazyListState,
    data: CategoryRecipeData,
    bookmarkedRecipes: List<SavedRecipe>,
    onItemClicked: (String) -> Unit,
    onBookmark: (String, Boolean) -> Unit,
    onSeeAll: () -> Unit
) {
    val commonDimensions: CommonDimensions = AppTheme.dimensions
    val recipeListType: RecipesType = RecipesType.CATEGORY_RECIPES
    // Two sections are built from the same recipe list. The horizontal row holds at most the first
    // 7 essential recipes, or fewer if essentialRecipes returns fewer, and its "see all" label
    // triggers onSeeAll. The grid holds every recipe that allRecipes returns.
    val sections: List<CategorySection> = listOf(
        CategorySection.Horizontal(
            stringResource(R.string.essentials_title),
            essentialRecipes(data.recipeList).take(7),
            stringResource(R.string.category_see_all),
            onSeeAll
        ),
        CategorySection.Grid(
            stringResource(R.string.all_recipes_title),
            allRecipes(data.recipeList)
        )
    )
    val categoryImageUrl = data.imageUrl
    val categoryVideoUrl = data.videoUrl
    val categoryDescription = data.categoryDescription
    // The bottom padding is the horizontal padding plus the vertical spacing. With 16 and 8, for
    // example, the bottom inset is 24 while start and end stay 16.
    val modifier = PaddingValues(
        start = commonDimensions.horizontalPadding,
        end = commonDimensions.horizontalPadding,
        bottom = commonDimensions.horizontalPadding + commonDimensions.verticalSpacing
    )
    CategorySectionList(
        listState,
        recipeListType,
        sections,
        categoryImageUrl,
        categoryVideoUrl,
        categoryDescription,
        bookmarkedRecipes,
        modifier,
        onItemClicked,
        onBookmark
    )
}

/**
 * Header of a category screen: the category name followed by a search bar.
 */
@Composable
fun renderCategoryHeader(
    categoryName: String,
    onSearch: () -> Unit
) {
    val commonDimensions: CommonDimensions = AppTheme.dimensions
    Column {
        ScreenHeader(categoryName, spacing = commonDimensions.verticalSpacing)
        Box(modifier = Modifier.padding(horizontal = commonDimensions.horizontalPadding)) {
            SearchBar(onSearch)
        }
    }
}

/**
 * This composable is responsible for launching a view to show recipes from a category. It loads the recipes from a category using the supplied argument, categoryId.
 */
@Composable
fun RecipeListScreen(
    categoryId: String,
    model: RecipeViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    recipeSelected: (String) -> Unit,
    onRecipeSearch: () -> Unit
) {
    // Until the saved-recipes flow first emits, the list is empty, so no recipe is shown as
    // bookmarked.
    val savedRecipes: List<SavedRecipe> by model.savedRecipes.collectAsState(initial = emptyList())
    // Only Bookmark entries reach the list; other saved types are dropped. The filter runs again
    // on each recomposition.
    val bookmarkedRecipeList: List<SavedRecipe> = savedRecipes.filter { it.type == SavedRecipe.Type.Bookmark }
    // The retry counter lives only while this composable stays in the composition, because plain
    // remember does not save it across recreation.
    val retryCount: MutableState<Int> = remember { mutableStateOf(0) }
    // A new fetch is started whenever the retry count changes.
    val resultFlow = remember(retryCount.value) { model.getCategoryRecipeData(categoryId) }
    // The initial value Empty means the loading view shows until the fetch flow emits its first
    // result.
    val result: RecipeResult<CategoryRecipeData> by resultFlow.collectAsState(initial = RecipeResult.Empty())
    // The state is created again whenever a new result arrives, so a new result always replaces
    // any earlier value. retryView writes Empty into this state so the loading view can replace
    // the error at once.
    val dataState: MutableState<RecipeResult<CategoryRecipeData>> = remember(result) { mutableStateOf(result) }
    // A true flag saves the recipe as a Bookmark; a false flag removes its bookmark.
    val onBookmark: (String, Boolean) -> Unit = { recipeUniversalId, bookmark ->
        if (bookmark) {
            model.saveRecipe(recipeUniversalId, SavedRecipe.Type.Bookmark)
        } else {
            model.removeBookmark(recipeUniversalId)
        }
    }
    // A network error gets the connection message; SQLite and other errors share one generic
    // message.
    when (val it = dataState.value) {
        is RecipeResult.Data -> {
            categoryData(
                it.data,
                bookmarkedRecipeList,
                onRecipeSearch,
                backClicked,
                recipeSelected,
                onBookmark
            )
        }

        is RecipeResult.Error.NetworkError -> {
            // backClicked goes into retryView's parameter named retry, which only drives the app
            // bar button. The refetch is done through retryCount and dataState.
            retryView(
                stringResource(R.string.check_network_connection_msg),
                backClicked,
                retryCount,
                dataState
            )
        }

        is RecipeResult.Error.SqliteError, is RecipeResult.Error.OtherError -> {
            retryView(
                stringResource(R.string.other_error),
                backClicked,
                retryCount,
                dataState
            )
        }

        is RecipeResult.Empty -> {
            // Empty is both the initial state and the state set on retry, so both show the loading
            // view.
            waitingView(backClicked)
        }
    }
}

/**
 * Given the data returned from a fetch request for a category, descending composable is called to show the category data.
 *
 * @param categoryRecipeData Data fetched from the repository for a category.
 * @param savedRecipes List of recipes saved by the user.
 * @param recipeSearchClicked Callback for when the recipe search button is pressed.
 * @param backClicked Callback for when the back button is pressed.
 * @param itemClicked Callback for when one of the recipes in the screen is clicked.
 * @param onBookmark Callback for when the bookmark button is pressed.
 */
@Composable
private fun categoryData(
    categoryRecipeData: CategoryRecipeData,
    savedRecipes: List<SavedRecipe>,
    recipeSearchClicked: () -> Unit,
    backClicked: () -> Unit,
    itemClicked: (String) -> Unit,
    onBookmark: (String, Boolean) -> Unit
) {
    val title: String = categoryRecipeData.categoryName
    val listState: LazyListState = rememberLazyListState()
    // Both derived states are remembered once against the same listState. CollapsibleAppbar reads
    // only the index and offset, not the whole list state.
    val firstVisibleItemIndexState = remember { derivedStateOf { listState.firstVisibleItemIndex } }
    val firstVisibleItemOffsetState = remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
    // rememberSaveable keeps the essentials screen open across activity recreation, which plain
    // remember would not.
    var showEssentials by rememberSaveable { mutableStateOf(false) }
    Surface(modifier = Modifier.fillMaxSize()) {
        CollapsibleAppbar(
            firstVisibleItemIndex = firstVisibleItemIndexState,
            firstVisibleItemOffset = firstVisibleItemOffsetState,
            title = title,
            header = { renderCategoryHeader(title, recipeSearchClicked) },
            navigationIcon = { NavigateUpButton(backClicked) },
            actions = {
                IconButton(onClick = recipeSearchClicked) {
                    Icon(Icons.Default.Search, contentDescription = null)
                }
            },
            content = {
                renderCategoryRecipeList(
                    listState,
                    categoryRecipeData,
                    savedRecipes,
                    itemClicked,
                    onBookmark
                ) { showEssentials = true }
            }
        )
    }
    // The essentials screen gets the same data and callbacks as the list. Its closing lambda
    // clears the flag, which removes it from the composition.
    if (showEssentials) {
        CategoryEssentialsScreen(
            categoryRecipeData,
            savedRecipes,
            itemClicked,
            onBookmark
        ) { showEssentials = false }
    }
}

/**
 * Shows an error message with a retry action; retrying resets the result and starts a new fetch.
 */
@Composable
private fun retryView(
    errorMessage: String,
    retry: () -> Unit,
    tryState: MutableState<Int>,
    totalRecipes: MutableState<RecipeResult<CategoryRecipeData>>
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            // The app bar has an empty title, and its button calls the callback passed in as
            // retry.
            AppBar("") { retry() }
            DataFetchError(
                errorMessage,
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppTheme.dimensions.statePadding),
                Alignment.CenterHorizontally,
                Arrangement.Center
            ) {
                // The order matters. Resetting to Empty first makes RecipeListScreen show the
                // loading view, and raising the counter (for example from 0 to 1) changes the
                // remember key, so getCategoryRecipeData is called again and its new flow is
                // collected.
                totalRecipes.value = RecipeResult.Empty()
                tryState.value = tryState.value + 1
            }
        }
    }
}

/**
 * Shows a loading message below an app bar that navigates back.
 */
@Composable
private fun waitingView(backClicked: () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            // The loading view offers only back navigation; it has no cancel or retry action.
            AppBar("") { backClicked() }
            DataFetchLoading(
                stringResource(R.string.recipe_list_loading_str),
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppTheme.dimensions.statePadding),
                Alignment.CenterHorizontally,
                Arrangement.Center
            )
        }
    }
}
