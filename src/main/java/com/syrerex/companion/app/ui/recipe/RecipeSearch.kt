/*
 * Runs a recipe search screen: the search bar in the app bar sends each edit to the view model,
 * and the model's published result list is drawn either as a category grid or as an empty-state
 * message. When the screen opens with an empty query, a saved search read from the model restores
 * the query text and done flag, then reruns the search. Each edit and each submit write the query
 * and done flag back through saveSearch, and the back button clears them before navigating.
 * Bookmark toggles from the grid become save or remove calls on the model.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrerex.common.recipe.RecipesType
import com.syrerex.recipe.data.ShortRecipeData
import com.syrerex.common.recipe.RecipesWidget
import com.syrerex.common.widgets.SearchBar
import com.syrerex.companion.app.ui.helpers.toCategorySectionList
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.RecipeAppBar
import com.syrerex.connect.R
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.search.SavedSearch

/**
 * Screen entry point; the query and done flag live in a remembered SearchState, while results,
 * bookmarks and the saved search come from model flows collected as Compose state.
 */
@Composable
fun RecipeSearch(
    model: RecipeSearchViewModel = viewModel(),
    enabled: Boolean,
    onRecipeSelected: (recipeId: String) -> Unit,
    backClicked: () -> Unit,
) {
    // The collected value is read as a saved search with a search string and done flag; null means
    // there is nothing to restore.
    val matchingRecipes = model.popularRecipes.collectAsState()
    val searchResults = model.searchResults.collectAsState()
    val searchWidgetState = rememberSearchState()
    // Bookmarks are an empty list until the flow first emits, so the grid can draw before they
    // arrive.
    val bookmarks = model.bookmarkedIds.collectAsState(emptyList())
    val lazyGridState = rememberLazyGridState()

    // If the user just launched and the previous returned view state has a search string then copy the
    // search string into the view and submit the search.
    if (searchWidgetState.query.text.isEmpty()) {
        val savedSearch = matchingRecipes.value
        if (savedSearch != null) {
            // Keyed on Unit, the restore runs once while this branch stays composed, not on every
            // recomposition; after the query is filled the outer check fails and the branch leaves
            // composition.
            LaunchedEffect(Unit) {
                searchWidgetState.searchDone = savedSearch.isSearchDone
                val searchString = savedSearch.searchString
                if (searchString != null) {
                    searchWidgetState.query =
                        TextFieldValue(
                            text = searchString,
                        )
                    // The restored text is searched again because only the text is saved, not the
                    // result list.
                    model.searchForRecipes(searchString, null)
                }
            }
        }
    }
    Surface(modifier = Modifier.fillMaxWidth()) {
        Column {
            // Back saves SavedSearch(null, false), so the next entry restores nothing: the effect
            // sets searchDone to false and skips the query because searchString is null.
            RecipeAppBar(
                onBackClick = {
                    model.saveSearch(SavedSearch(null, false))
                    backClicked.invoke()
                },
                title = {
                    Column(
                        modifier =
                            Modifier.padding(
                                end = AppTheme.dimensions.searchBarEndPadding,
                            ),
                    ) {
                        // onValueChange assigns the query before saving, so the saved text is the
                        // new text, and a search runs on every keystroke; onSearchSelected only
                        // sets searchDone and saves, and does not start a new search.
                        SearchBar(
                            textValue = searchWidgetState.query,
                            isFocused = enabled,
                            onValueChange = {
                                searchWidgetState.query = it
                                model.saveSearch(SavedSearch(searchWidgetState.query.text, searchWidgetState.searchDone))
                                model.searchForRecipes(searchWidgetState.query.text, null)
                            },
                            onSearchSelected = {
                                searchWidgetState.searchDone = true
                                model.saveSearch(SavedSearch(searchWidgetState.query.text, searchWidgetState.searchDone))
                            },
                        )
                    }
                },
            ) {}
            // The two result modes share the same list, so only RECENT_SEARCHES differs, and it
            // draws nothing below the app bar.
            when (searchWidgetState.getSearchDisplay()) {
                SearchDisplay.RECENT_SEARCHES -> {
                    // Recent searches are not displayed.
                }
                SearchDisplay.MATCHING_RESULTS,
                SearchDisplay.SEARCH_RESULTS,
                -> {
                    // The bookmark list is passed positionally as bookmarkedRecipes.
                    SearchResults(
                        lazyGridState = lazyGridState,
                        searchResultState = searchResults,
                        queryString = searchWidgetState.query.text,
                        bookmarks.value,
                        onRecipeSelected = onRecipeSelected,
                        onBookmark = { shortId, bookmark -> toggleBookmark(model, shortId, bookmark) },
                    )
                }
            }
        }
    }
}

/**
 * Reads searchResultState.value here, so this composable recomposes whenever the model publishes
 * new results. A non-empty list becomes a category grid, and an empty list shows the no-match
 * message for queryString.
 */
@Composable
fun SearchResults(
    lazyGridState: LazyGridState,
    searchResultState: State<List<ShortRecipeData>>,
    queryString: String,
    bookmarkedRecipes: List<SavedRecipe>,
    onRecipeSelected: (recipeId: String) -> Unit,
    onBookmark: (recipeId: String, bookmarked: Boolean) -> Unit,
) {
    if (searchResultState.value.isNotEmpty()) {
        RecipesWidget(
            lazyGridState = lazyGridState,
            recipesType = RecipesType.CATEGORY_RECIPES,
            recipeCategoryList = searchResultState.value.toCategorySectionList(),
            categoryImageUrl = null,
            categoryVideoUrl = null,
            categoryDescription = null,
            bookmarkedRecipes = bookmarkedRecipes,
            contentPadding =
                PaddingValues(
                    AppTheme.dimensions.spacingM,
                ),
            openRecipe = onRecipeSelected,
            onBookmark = onBookmark,
        )
    } else {
        SearchResultsEmpty(queryString)
    }
}

@Composable
fun SearchResultsEmpty(queryString: String) {
    // Centres the three message lines horizontally, with horizontal padding at the screen edge.
    Column(
        modifier =
            Modifier
                .padding(horizontal = AppTheme.dimensions.spacingM)
                .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier =
                Modifier.semantics(mergeDescendants = false) {
                    applyCouldNotFindErrorSemantics()
                },
            text = stringResource(R.string.search_results_not_found),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyLarge,
        )
        // Echoes the query in curly quotes, e.g. a query of pasta is shown as “pasta”.
        Text(
            modifier =
                Modifier.semantics(mergeDescendants = false) {
                    applyCouldNotFindSemantics(queryString)
                },
            // Unicode escapes produce the curly quotes.
            text = "\u201C$queryString\u201D",
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyLarge,
        )
        // Vertical gap between the quoted query and the tip, with its height taken from the
        // theme's divider thickness.
        Spacer(
            modifier =
                Modifier
                    .height(AppTheme.dimensions.dividerThickness),
        )
        Text(
            modifier =
                Modifier.semantics(mergeDescendants = false) {
                    applyTrySearchingAgainSemantics()
                },
            text = stringResource(R.string.search_tip_text),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodySmall,
        )
    }
}

/**
 * Exposes the tag as a resource id for UI automation; the tag embeds the raw query, so pasta gives
 * txt-couldNotFind_pasta.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun SemanticsPropertyReceiver.applyCouldNotFindSemantics(queryString: String) {
    testTagsAsResourceId = true
    testTag = "txt-couldNotFind_$queryString"
}

@OptIn(ExperimentalComposeUiApi::class)
private fun SemanticsPropertyReceiver.applyTrySearchingAgainSemantics() {
    testTagsAsResourceId = true
    testTag = "txt-trySearchingAgainErrorText"
}

@OptIn(ExperimentalComposeUiApi::class)
private fun SemanticsPropertyReceiver.applyCouldNotFindErrorSemantics() {
    testTagsAsResourceId = true
    testTag = "txt-couldNotFindError"
}

/**
 * Bookmarked true saves the recipe with type Bookmark; false removes its bookmark by the same id.
 */
private fun toggleBookmark(
    model: RecipeSearchViewModel,
    recipeUniversalId: String,
    bookmarked: Boolean,
) {
    if (bookmarked) {
        model.saveRecipe(recipeUniversalId, SavedRecipe.Type.Bookmark)
    } else {
        model.removeBookmark(recipeUniversalId)
    }
}

/**
 * remember has no keys, so query and isSearchDone are only used on first composition; different
 * arguments passed later are ignored and the same SearchState instance is kept.
 */
@Composable
fun rememberSearchState(
    query: TextFieldValue = TextFieldValue(""),
    isSearchDone: Boolean = false,
): SearchState {
    return remember {
        SearchState(
            query = query,
            searchDone = isSearchDone,
        )
    }
}
