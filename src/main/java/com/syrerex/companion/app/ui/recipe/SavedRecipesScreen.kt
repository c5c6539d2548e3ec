/*
 * Shows saved recipes of one type in a two-column grid, filtered by a search bar. The model's
 * recipe flow is collected into state and filtered by type and by a case-insensitive title match.
 * For the recently used type the list is capped at ten. Each grid item is marked as bookmarked by
 * checking the full unfiltered collection, and toggling a bookmark saves or removes it through the
 * model. Only the recently used type gets a Clear button, which asks for confirmation before
 * clearing and navigating back.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrerex.common.recipe.RecipeItem
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.common.widgets.SearchBar
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBarWithButton
import com.syrerex.connect.R
import com.syrerex.recipe.SavedRecipe

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SavedRecipesScreen(
    type: SavedRecipe.Type,
    model: RecipeViewModel = viewModel(),
    backClicked: () -> Unit,
    onRecipeSelected: (String) -> Unit
) {
    // Held with remember rather than rememberSaveable, so the query survives recomposition but is
    // reset when the composable leaves the composition.
    val searchText = remember { mutableStateOf(TextFieldValue("")) }
    // The initial empty list means the grid is empty until the flow first emits.
    val recipeState = model.localizedUniversalMap.collectAsState(initial = emptyList())
    val savedRecipes by recipeState
    // An empty query filters by type only. Otherwise titles must contain the query ignoring case,
    // so "chick" matches "Grilled Chicken".
    val filterList = if (searchText.value.text.isEmpty()) {
        savedRecipes.filter { it.type == type }
    } else {
        savedRecipes.filter {
            it.type == type && it.recipe.title.contains(searchText.value.text, ignoreCase = true)
        }
    }
    // Taken from the whole collection, not from filterList, so bookmark marks stay correct on the
    // recently used screen and while a search is active.
    val bookmarked = savedRecipes.filter { it.type == SavedRecipe.Type.Bookmark }

    // Any type other than RecentlyUsed falls back to the bookmarks title.
    val appBarTextId = when (type) {
        SavedRecipe.Type.RecentlyUsed -> R.string.category_recent_recipes
        else -> R.string.category_bookmarks
    }

    // The cap is applied after filtering, so a search shows at most the first ten matches in
    // collected order.
    val recentSearches = if (type == SavedRecipe.Type.RecentlyUsed) filterList.take(10) else filterList

    // Shared between the app bar button, which sets it, and the dialog block at the end, which
    // reads and resets it.
    val openClearDialog = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            AppBarWithButton(
                title = appBarTextId,
                buttonTextRes = if (type == SavedRecipe.Type.RecentlyUsed) R.string.global_term_clear else null,
                onButtonClick = if (type == SavedRecipe.Type.RecentlyUsed) {{
                    // The button text and the callback are both null for non-recent types, so no
                    // Clear action appears there.
                    openClearDialog.value = true
                }} else null,
                onBackClick = backClicked
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues)
        ) {
            SearchBar(
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacingM),
                textValue = searchText.value,
                isFocused = false,
                onValueChange = {
                    searchText.value = it
                }
            )
            Spacer(Modifier.height(AppTheme.dimensions.spacingXXL))
            val horizontalPadding = AppTheme.dimensions.spacingM
            val spacing = AppTheme.dimensions.spacingXXL
            val contentPadding = PaddingValues(start = horizontalPadding, top = 0.dp, end = horizontalPadding, bottom = AppTheme.dimensions.spacingM)

            LazyVerticalGrid(
                modifier = Modifier
                    .fillMaxSize()
                    .semantics(mergeDescendants = false) {
                        // This exposes the test tag as a resource id, so UI Automator-style tests
                        // can find the grid.
                        testTagsAsResourceId = true
                        testTag = "dgd-bookmarksPageGrid"
                    },
                columns = GridCells.Fixed(2),
                contentPadding = contentPadding,
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalArrangement = Arrangement.spacedBy(spacing)
            ) {
                // The index is the position within the capped, filtered list, not within the full
                // collection.
                recentSearches.forEachIndexed { index, item ->
                    item {
                        RecipeItem(
                            recipeItem = item.recipe,
                            isBookmarked = bookmarked.any { it.recipe.universalId == item.recipe.universalId },
                            openRecipe = onRecipeSelected,
                            onBookmark = { id, isBookmarked ->
                                if (isBookmarked) {
                                    // The callback's flag picks between saving the id as a
                                    // bookmark and removing it.
                                    model.saveRecipe(id, SavedRecipe.Type.Bookmark)
                                } else {
                                    model.removeBookmark(id)
                                }
                            },
                            index = index
                        )
                    }
                }
            }
        }
    }
    // On confirm, recent recipes are cleared, the dialog is hidden and the screen navigates back.
    // Dismiss only hides it.
    if (openClearDialog.value) {
        WeberAlertDialog(
            title = stringResource(R.string.search_clear_recent_recipes),
            message = stringResource(R.string.search_are_you_sure),
            dismissText = stringResource(android.R.string.cancel),
            confirmText = stringResource(R.string.global_term_clear),
            onConfirm = {
                model.clearRecentRecipes()
                openClearDialog.value = false
                backClicked()
            },
            onDismiss = { openClearDialog.value = false }
        )
    }
}
