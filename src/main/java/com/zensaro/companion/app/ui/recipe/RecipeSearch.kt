/*
 * Builds the recipe search screen: a search bar inside an app bar, with one of three views below
 * it (a suggestion list, a result grid, or nothing). RecipeSearch reads flows from
 * RecipeSearchViewModel and owns a SearchState from rememberSearchState. Each edit in the bar
 * writes the query into that state, hands a SavedSearch snapshot to the model and starts a new
 * search. Results come back through the model's searchResults state, and
 * SearchState.computeDisplay picks whether ResultSuggestion or SearchResults renders them. Both
 * fall back to SearchResultsEmpty on an empty list. When the screen opens with an empty query, a
 * stored search is restored and run again.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.SubcomposeAsyncImage
import com.zensaro.common.recipe.CategorySection
import com.zensaro.common.recipe.RecipesType
import com.zensaro.common.recipe.recipesWidget
import com.zensaro.common.widgets.clickableCard
import com.zensaro.common.widgets.recipeItemCard
import com.zensaro.common.widgets.searchBar
import com.zensaro.companion.app.ui.widgets.itemHeight
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.RecipeAppBar
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.data.ShortRecipeData
import com.zensaro.recipe.search.SavedSearch
import com.syrerex.connect.R

/**
 * Composes the whole screen. onRecipeSelected receives the recipeId of a tapped row or card.
 * backClicked runs only after the app bar's clear action has called deleteSavedSearch with null.
 */
@Composable
fun RecipeSearch(
    model: RecipeSearchViewModel = hiltViewModel(),
    searchBarActive: Boolean = true,
    onRecipeSelected: (recipeId: String) -> Unit,
    backClicked: () -> Unit,
) {
    // Both scroll states are hoisted here rather than created in the children, so each keeps its
    // position while the other display mode is shown.
    val lazyListState = rememberLazyListState()
    val lazyGridState = rememberLazyGridState()
    // Null means there is no stored search to restore.
    val shortRecipesState by model.savedSearches.collectAsState()
    // This callback is shared with the result grid: true saves the recipe with type Bookmark,
    // false removes the bookmark by id.
    val onSavedBookmark = { recipeId: String, addBookmark: Boolean ->
        if (addBookmark) model.saveRecipe(
            recipeUniversalId = recipeId,
            recipeType = SavedRecipe.Type.Bookmark,
        ) else {
            model.removeBookmark(recipeId)
        }
    }

    val emptyList = emptyList<SavedRecipe>()
    val searchResultsState = model.searchResults.collectAsState()
    // Starting from an empty list lets the grid be built before the flow emits its first value.
    val bookmarkedRecipeState by model.savedRecipes.collectAsState(initial = emptyList)
    val searchState = rememberSearchState()

    // Restoring is only considered while the query text is empty. Once text is typed, this branch
    // leaves composition and its pending effect is cancelled.
    if (searchState.query.text.isEmpty()) {
        // Keyed on Unit, the effect runs each time this branch enters composition, not on every
        // recomposition. If the query becomes empty again while a saved search exists, it runs
        // again.
        shortRecipesState?.let { savedSearch ->
            LaunchedEffect(Unit) {
                // The completed flag is restored even when the stored search has no search string.
                searchState.searchDone = savedSearch.searchDone
                // A null searchString leaves the query empty and starts no search.
                savedSearch.searchString?.let { lastSuccessfulSearch ->
                    searchState.query = TextFieldValue(lastSuccessfulSearch)
                    // Runs the stored query again so the results refill without user input.
                    model.searchForRecipes(query = lastSuccessfulSearch)
                }
            }
        }
    }
    // content
    val screenModifier = Modifier
        .fillMaxSize()
    Surface(
        modifier = screenModifier,
    ) {
        Column {
            RecipeAppBar(
                onSearchClear = {
                    model.deleteSavedSearch(searchString = null)
                    backClicked()
                },
                content = {
                    Column(
                        modifier = Modifier.padding(end = AppTheme.dimensions.spacing),
                    ) {
                        // searchBarActive is passed to searchBar as looksBusy.
                        searchBar(
                            searchString = searchState.query,
                            looksBusy = searchBarActive,
                            onSearchChanged = fun(term: TextFieldValue) {
                                // The query is written first so the snapshot below carries the new
                                // text. For example, typing "pas" after "pa" builds a SavedSearch
                                // holding "pas" with the current searchDone.
                                searchState.query = term
                                val recipeSearch =
                                    SavedSearch(
                                        searchString = searchState.query.text,
                                        searchDone = searchState.searchDone
                                    )
                                // The snapshot goes to the model before the new search starts.
                                model.deleteSavedSearch(searchString = recipeSearch)
                                model.searchForRecipes(query = searchState.query.text)

                            },
                            onSearchClear = fun() {
                                // Setting searchDone before building the snapshot makes the
                                // snapshot record true, along with whatever text is still in the
                                // query.
                                searchState.searchDone = true
                                val recipeSearch =
                                    SavedSearch(
                                        searchString = searchState.query.text,
                                        searchDone = searchState.searchDone
                                    )
                                model.deleteSavedSearch(searchString = recipeSearch)
                            },
                        )
                    }
                }
            ) {
            }
            // Recomputed on every recomposition, so changes to the query or searchDone switch the
            // view below the bar.
            when (searchState.computeDisplay()) {
                SearchDisplay.SEARCH_RESULTS -> SearchResults(
                    lazyGridState = lazyGridState,
                    searchResultState = searchResultsState,
                    queryString = searchState.query.text,
                    bookmarkedRecipes = bookmarkedRecipeState,
                    onRecipeSelected = onRecipeSelected,
                    onBookmark = onSavedBookmark,
                )

                // Suggestions read the same searchResultsState as the grid. The two modes differ
                // only in layout.
                SearchDisplay.MATCHING_RESULTS -> ResultSuggestion(
                    listState = lazyListState,
                    queryString = searchState.query.text,
                    searchResultState = searchResultsState,
                    onRecipeSelected = onRecipeSelected
                )

                // RECENT_SEARCHES leaves the area below the app bar blank.
                SearchDisplay.RECENT_SEARCHES -> {
                }
            }
        }
    }
}

/**
 * Lists results as rows (thumbnail, spacer, title) under a header. Tapping a row passes its
 * recipeId to onRecipeSelected.
 */
@Composable
fun ResultSuggestion(
    listState: LazyListState,
    queryString: String,
    searchResultState: State<List<ShortRecipeData>>,
    onRecipeSelected: (recipeId: String) -> Unit
) {
    val dimensions = AppTheme.dimensions
    // Reading .value here subscribes this composable, so it recomposes when the results change.
    val shortRecipes = searchResultState.value.toList().map { it }
    if (shortRecipes.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            // The fixed key and a contentType of its own keep the header's identity separate from
            // the recipe rows.
            item(key = "categoryHeader", contentType = "header") {
                Text(
                    text = stringResource(id = R.string.recipe_screen_header),
                    modifier = Modifier.padding(
                        horizontal = dimensions.horizontalPadding,
                        vertical = dimensions.verticalPadding
                    ),
                    style = AppTheme.typography.headlineStyle
                )
            }
            // No key is given, so rows are identified by position in the list.
            items(shortRecipes) { shortRecipe ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickableCard(
                        contentPadding = PaddingValues(
                            horizontal = dimensions.horizontalPadding,
                            vertical = dimensions.verticalPadding
                        ),
                        onClick = { onRecipeSelected(shortRecipe.recipeId) }),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // requiredSize forces an itemHeight square regardless of the row's
                    // constraints. The image shows a spinner while loading and draws nothing on
                    // error, leaving the card empty.
                    recipeItemCard(
                        modifier = Modifier
                            .requiredSize(itemHeight)
                            .aspectRatio(1f),
                        content = {
                            SubcomposeAsyncImage(
                                model = shortRecipe.imageUrl,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                loading = { CircularProgressIndicator() },
                                error = { },
                                contentScale = ContentScale.Crop,
                            )
                        }
                    )
                    Spacer(
                        modifier = Modifier.requiredWidth(AppTheme.dimensions.spacing)
                    )
                    Text(
                        text = shortRecipe.title,
                        modifier = Modifier.fillMaxWidth(),
                        style = AppTheme.typography.bodyStyle
                    )
                }
            }
        }
    } else {
        SearchResultsEmpty(queryString = queryString)
    }
}

/**
 * Shows results as a grid through recipesWidget. The bookmarked list and onBookmark are passed
 * straight through.
 */
@Composable
fun SearchResults(
    lazyGridState: LazyGridState,
    searchResultState: State<List<ShortRecipeData>>,
    queryString: String,
    bookmarkedRecipes: List<SavedRecipe>,
    onRecipeSelected: (recipeId: String) -> Unit,
    onBookmark: (recipeId: String, addBookmark: Boolean) -> Unit,
) {
    // An empty result list shows SearchResultsEmpty with the current query instead of the grid.
    if (searchResultState.value.isNotEmpty()) {
        val recipes = searchResultState.value.toList()
        // The grid has a single Grid section whose title is formatted with the result count. For
        // example, 12 recipes fill the string's argument with 12.
        recipesWidget(
            lazyGridState,
            RecipesType.SEARCH_RESULTS_RECIPES,
            listOf(
                CategorySection.Grid(
                    title = stringResource(
                        id = R.string.search_results,
                        recipes.size
                    ),
                    shortRecipes = recipes
                )
            ),
            null,
            null,
            null,
            bookmarkedRecipes,
            PaddingValues(AppTheme.dimensions.horizontalPadding),
            onRecipeSelected,
            onBookmark,
        )
    } else {
        SearchResultsEmpty(queryString = queryString)
    }
}

/**
 * The opt-in is needed because testTagsAsResourceId is marked experimental.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchResultsEmpty(
    queryString: String,
) {
    // Centers the three texts both vertically and horizontally in the available space.
    Column(
        modifier = Modifier
            .padding(horizontal = AppTheme.dimensions.horizontalPadding)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.search_results_not_found),
            modifier = Modifier.semantics {
                // testTagsAsResourceId exposes these test tags as resource ids, so UI Automator
                // tests can find the texts by id.
                testTagsAsResourceId = true
                testTag = "txt-couldNotFindError"
            },
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headlineStyle
        )
        // Echoes the query wrapped in curly quotes.
        Text(
            text = "“$queryString”",
            modifier = Modifier.semantics {
                testTagsAsResourceId = true
                // The tag embeds the raw query: the query soup gives the tag
                // txt-couldNotFind_soup, so tests must know the query to find this text.
                testTag = "txt-couldNotFind_$queryString"
            },
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headlineStyle,
        )
        Spacer(Modifier.requiredHeight(AppTheme.dimensions.verticalPadding))
        Text(
            text = stringResource(id = R.string.search_tip_text),
            modifier = Modifier.semantics {
                testTagsAsResourceId = true
                testTag = "txt-trySearchingAgainErrorText"
            },
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyStyle,
        )
    }
}

/**
 * remember has no keys, so query and searchDone are read only on the first composition; later
 * different arguments are ignored. The searchDone parameter is passed to SearchState as
 * isListEmpty.
 */
@Composable
fun rememberSearchState(
    query: TextFieldValue = TextFieldValue(""),
    searchDone: Boolean = false,
) = remember {
    SearchState(
        query = query,
        isListEmpty = searchDone
    )
}
