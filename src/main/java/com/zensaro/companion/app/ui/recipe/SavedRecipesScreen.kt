/*
 * Shows a two-column grid of saved recipes of one type, with a search bar that narrows the grid by
 * recipe name. The saved recipe flow from the view model is collected as state, and each
 * recomposition filters it by type and query; for the recently used type it then keeps only the
 * first ten. Each card's bookmark state is looked up among all saved bookmarks, so a recently used
 * card also shows whether it is bookmarked. Toggling a bookmark calls the model to save or remove
 * it, and the flow's next emission redraws the grid.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.common.recipe.recipeItem
import com.zensaro.common.widgets.SearchBar
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.recipe.SavedRecipe
import com.syrerex.connect.R

@Composable
fun SavedRecipesScreen(
    type: SavedRecipe.Type,
    model: RecipeViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    onRecipeSelected: (String) -> Unit
) {
    // The query is held in remembered state so that it survives recomposition, but plain remember
    // does not keep it across configuration changes.
    val query = remember {
        mutableStateOf(TextFieldValue(""))
    }
    // Until the flow emits, the list is empty and the grid shows no cards.
    val savedRecipes by model.savedRecipes.collectAsState(emptyList())
    val searchQuery = query.value.text
    // An empty query applies only the type filter; otherwise the name match ignores case, so "sou"
    // matches "Tomato Soup".
    var recipes = if (searchQuery.isEmpty()) {
        savedRecipes.filter { it.type == type }
    } else {
        savedRecipes.filter { it.type == type && it.recipe.name.contains(searchQuery, true) }
    }
    // Bookmarks come from the unfiltered list, so a search never hides a card's bookmark state.
    val bookmarks = savedRecipes.filter { it.type == SavedRecipe.Type.Bookmark }

    // Every type other than RecentlyUsed gets the bookmarks title.
    val titleResId = if (type == SavedRecipe.Type.RecentlyUsed) {
        R.string.category_recent_recipes
    } else {
        R.string.category_bookmarks
    }
    val dim = AppTheme.dimensions

    // Recently used recipes are capped at ten entries
    if (type == SavedRecipe.Type.RecentlyUsed) {
        // The cap is applied after the search filter, so it counts matches: fifteen matches show
        // the first ten in flow order.
        recipes = recipes.take(10)
    }

    Surface(modifier = Modifier.fillMaxWidth()) {
        Column {
            val horizontalPadding = AppTheme.dimensions.screenPadding
            val spacing = dim.spacing
            AppBar(
                title = stringResource(titleResId),
                titleStyle = AppTheme.typography.appBarTitle,
                onBackClick = { backClicked() }
            )
            Row(
                modifier = Modifier.padding(horizontal = horizontalPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SearchBar(
                    query = query.value,
                    enabled = true,
                    onQueryChange = { newValue ->
                        query.value = newValue
                    }
                )
            }
            Spacer(Modifier.height(dim.spacing))
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { isTraversalGroup = true; testTag = "dgd-bookmarksPageGrid" },
                contentPadding = PaddingValues(
                    start = horizontalPadding,
                    end = horizontalPadding,
                    bottom = AppTheme.dimensions.screenPadding
                ),
                verticalArrangement = Arrangement.spacedBy(dim.spacing),
                horizontalArrangement = Arrangement.spacedBy(spacing),
            ) {
                // Each recipe becomes its own grid item with no key, so items are identified by
                // position, and the index is passed through to the card.
                recipes.forEachIndexed { index, entry ->
                    item {
                        // A linear search through all bookmarks runs for each card.
                        val bookmarked = bookmarks.find { it.recipe.id == entry.recipe.id } != null
                        recipeItem(
                            entry.recipe,
                            isBookmarked = bookmarked,
                            recipeClicked = onRecipeSelected,
                            bookmarkClicked = {
                                    id, isBookmarked ->
                                if (isBookmarked) {
                                    model.saveRecipe(id, SavedRecipe.Type.Bookmark)
                                } else {
                                    model.removeBookmark(id)
                                }
                            },
                            index = index)
                    }
                }
            }
        }
    }
}
