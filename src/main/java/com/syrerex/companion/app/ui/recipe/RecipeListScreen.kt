/*
 * Shows the recipes of one category, with a loading screen, a retry screen and a searchable recipe
 * grid. RecipeListScreen collects the category result and the bookmarks from RecipeViewModel and
 * the search results from RecipeSearchViewModel, then picks the screen to draw from the
 * RecipeResult subtype. In the data case, ShowCategoryData holds the search text locally and
 * passes each edit, with the category slug, to the search model. A non-empty text with non-empty
 * results replaces the category's recipes in the grid. Retrying resets the shown result to Empty
 * and asks the view model to refresh.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import com.syrerex.recipe.data.ShortRecipeData
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.lighthousegames.logging.logging
import com.syrerex.common.recipe.CategorySection
import com.syrerex.common.recipe.RecipesType
import com.syrerex.common.recipe.RecipesWidget
import com.syrerex.common.ui.ScreenHeader
import com.syrerex.common.widgets.SearchBarConstants
import com.syrerex.common.widgets.RetryWidget
import com.syrerex.common.widgets.SearchBar
import com.syrerex.common.widgets.WaitingForDataWidget
import com.syrerex.companion.app.ui.helpers.toCategorySectionList
import com.syrerex.companion.app.ui.widgets.collapsibleappbar.ShowCollapsibleAppBar
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.NavigateUpButton
import com.syrerex.connect.R
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.data.CategoryRecipeData
import com.syrerex.recipe.repository.RecipeResult

private val log = logging()

/** The id a recipe list reports for the recipe the user tapped. */
typealias RecipeItemID = String

@Composable
private fun ShowCategoryData(
    data: CategoryRecipeData,
    savedRecipes: List<SavedRecipe>,
    categorySections: List<ShortRecipeData>,
    onSearch: (String, String?) -> Unit,
    onBack: () -> Unit,
    onRecipeSelected: (RecipeItemID) -> Unit,
    onBookmarkChanged: (String, Boolean) -> Unit,
) {
    val categoryName = data.categoryName
    val categorySlug = data.categorySlug
    // Kept with remember only, so the typed text survives recomposition but is lost once this
    // composable leaves the composition.
    val searchText = remember { mutableStateOf(TextFieldValue("")) }
    val listState = rememberLazyGridState()
    // Wrapping the grid state reads in derivedStateOf gives the collapsible app bar State objects
    // that only notify readers when the index or offset actually changes.
    val firstVisibleItemIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }
    val firstVisibleItemScrollOffset = remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
    // while a search text is entered and has results, those are shown instead of the category's recipes
    val isSearching = searchText.value.text.isNotEmpty() && categorySections.isNotEmpty()
    // For example, with the text "pa" and no search results, isSearching is false and the
    // category's own recipeList is shown. Clearing the text also falls back to the category list
    // even if old search results are still held.
    val sectionList = (if (isSearching) categorySections else data.recipeList).toCategorySectionList()

    Surface(modifier = Modifier.fillMaxSize()) {
        ShowCollapsibleAppBar(
            firstVisibleItemIndexState = firstVisibleItemIndex,
            firstVisibleItemOffsetState = firstVisibleItemScrollOffset,
            title = categoryName,
            scrollableHeader = { RecipeCategoryScrollableHeader(categoryName = categoryName) },
            backNavigation = { NavigateUpButton(onClick = onBack) },
            scrollableContent = {
                CategoryRecipeList(
                    listState = listState,
                    data = data,
                    recipeSections = sectionList,
                    recipes = savedRecipes,
                    searchValue = searchText.value,
                    onSearchValue = { it ->
                        searchText.value = it
                        onSearch(it.text, categorySlug)
                    },
                    onRecipeSelected = onRecipeSelected,
                    onBookmarkChanged = onBookmarkChanged,
                )
            },
        )
    }
}

@Composable
private fun ShowRetry(
    text: String,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    result: MutableState<RecipeResult<CategoryRecipeData>>,
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            AppBar(title = "", onBack = { onBack() })
            RetryWidget(
                msg = text,
                modifier = Modifier.fillMaxSize().padding(horizontal = AppTheme.dimensions.spacingM),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
                onRetryClicked = {
                    // reset
                    result.value = RecipeResult.Empty()
                    onRetry()
                },
            )
        }
    }
}

@Composable
private fun ShowWaitingForData(onBack: () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column {
            AppBar(title = "", onBack = { onBack() })
            WaitingForDataWidget(
                msg = stringResource(R.string.recipe_list_loading_str),
                modifier = Modifier.fillMaxSize().padding(horizontal = AppTheme.dimensions.spacingM),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            )
        }
    }
}

@Composable
private fun CategoryRecipeList(
    listState: LazyGridState,
    data: CategoryRecipeData,
    recipeSections: List<CategorySection>,
    recipes: List<SavedRecipe>,
    searchValue: TextFieldValue,
    onSearchValue: (TextFieldValue) -> Unit,
    onRecipeSelected: (RecipeItemID) -> Unit,
    onBookmarkChanged: (String, Boolean) -> Unit,
) {
    // The same spacing pads the grid's sides and bottom and the search bar's sides, so their edges
    // line up.
    val BACKGROUND_SPACING: Dp = AppTheme.dimensions.spacingM

    Box {
        RecipesWidget(
            modifier = Modifier.padding(top = SearchBarConstants.barHeight),
            lazyGridState = listState,
            recipesType = RecipesType.CATEGORY_RECIPES,
            bookmarkedRecipes = recipes,
            categoryImageUrl = data.imageUrl,
            categoryVideoUrl = data.videoUrl,
            categoryDescription = data.categoryDescription,
            recipeCategoryList = recipeSections,
            contentPadding = PaddingValues(
                start = BACKGROUND_SPACING,
                end = BACKGROUND_SPACING,
                bottom = BACKGROUND_SPACING,
            ),
            openRecipe = onRecipeSelected,
            onBookmark = onBookmarkChanged,
        )

        SearchBar(
            modifier = Modifier.padding(horizontal = BACKGROUND_SPACING),
            textValue = searchValue,
            isFocused = false,
            onValueChange = { newValue ->
                onSearchValue(newValue)
            },
        )
    }
}

@Composable
fun RecipeCategoryScrollableHeader(categoryName: String) {
    Column {
        ScreenHeader(
            text = categoryName,
        )
        Spacer(Modifier.height(AppTheme.dimensions.spacingS))
    }
}

@Composable
fun RecipeListScreen(
    categoryName: String?,
    categoryId: String,
    model: RecipeViewModel = viewModel(),
    searchModel: RecipeSearchViewModel = viewModel(),
    backClicked: () -> Unit,
    recipeSelected: (RecipeItemID) -> Unit,
) {
    // Starts as an empty list until the view model's flow first emits.
    val savedRecipes = model.localizedUniversalMap.collectAsState(emptyList())
    val searchResults = searchModel.searchResults.collectAsState()

    // Only bookmarks reach the grid, since saved recipes of other types are filtered out here.
    val savedRecipeList = savedRecipes.value.filter { it.type == SavedRecipe.Type.Bookmark }
    // The first locale of the current configuration. Reading it here makes this composable
    // recompose when the locale changes.
    val localized = LocalConfiguration.current.locales[0]

    // the category recipes are fetched again whenever the localized value changes
    val categoryFlow = remember(localized) { model.getCategoryRecipeData(null, categoryId) }
    // Until the flow emits, the Empty initial value makes the screen show the waiting widget.
    val categories = categoryFlow.collectAsState(RecipeResult.Empty())
    val dataFetchResult = categories.value

    // The lambda's categoryId parameter shadows the screen's categoryId. It receives the category
    // slug that ShowCategoryData passes, not the id given to this screen.
    val onSearch: (String, String?) -> Unit = { searchText, categoryId ->
        searchModel.searchForRecipes(searchText, categoryId)
    }
    val onRetry: () -> Unit = { model.refreshRecipes() }
    // A separate state, recreated whenever a new fetch result arrives, so that ShowRetry can
    // overwrite it locally without touching the collected flow.
    val displayData = remember(dataFetchResult) { mutableStateOf(categories.value) }
    val onBookmarkChanged: (String, Boolean) -> Unit = { recipeUniversalId, isBookmarked ->
        if (isBookmarked) {
            model.saveRecipe(recipeUniversalId, SavedRecipe.Type.Bookmark)
        } else {
            model.removeBookmark(recipeUniversalId)
        }
    }
    // Star projections are needed because the type argument of RecipeResult is erased at runtime.
    when (displayData.value) {
        is RecipeResult.Empty<*> -> {
            ShowWaitingForData(
                onBack = backClicked,
            )
        }

        is RecipeResult.Error.OtherError<*>,
        is RecipeResult.Error.SqliteError<*> -> {
            val other = stringResource(R.string.other_error)
            ShowRetry(
                text = other,
                onBack = backClicked,
                onRetry = onRetry,
                result = displayData,
            )
        }

        is RecipeResult.Error.NetworkError<*> -> {
            val network = stringResource(R.string.check_network_connection_msg)
            ShowRetry(
                text = network,
                onBack = backClicked,
                onRetry = onRetry,
                result = displayData,
            )
        }

        is RecipeResult.Data<*> -> {
            // The cast is unchecked. It relies on the category flow only producing results of
            // CategoryRecipeData.
            val data = (displayData.value as RecipeResult.Data<CategoryRecipeData>).data
            // Search results are passed whatever the current text is. ShowCategoryData decides
            // whether to show them.
            val searchResultList = searchResults.value
            ShowCategoryData(
                data = data,
                savedRecipes = savedRecipeList,
                categorySections = searchResultList,
                onSearch = onSearch,
                onBack = backClicked,
                onRecipeSelected = recipeSelected,
                onBookmarkChanged = onBookmarkChanged,
            )
        }
    }
}
