/*
 * Shows a recipe session's recipe as one scrolling lazy column, padded and spaced by the common
 * theme's dimensions. When the recipe has ingredient groups, a tab row heads the list and the
 * selected tab decides which items follow it. Otherwise the detail items are listed directly, with
 * no tabs.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.zensaro.common.theme.CommonTheme
import com.zensaro.recipe.RecipeSession
import org.lighthousegames.logging.logging

private val log = logging()

@Composable
fun ClassicRecipePlayer(
  session: RecipeSession,
  modifier: Modifier = Modifier
) {
  val recipe = session.recipe
  // The selected tab is saveable, so it survives recomposition and restored state, and it starts
  // on instructions.
  var selectedTab by rememberSaveable { mutableStateOf(RecipeTab.INSTRUCTIONS) }
  log.d { "ClassicRecipePlayer(${recipe.id} $selectedTab" }
  val thumbWidth = thumbnailWidth()
  val dimensions = CommonTheme.dimensions
  // The list state is remembered, so the scroll position carries over when switching tabs swaps
  // the items below the tab row.
  val listState = rememberLazyListState()
  LazyColumn(
    state = listState,
    verticalArrangement = Arrangement.spacedBy(dimensions.itemSpacing),
    modifier = modifier.fillMaxWidth()
      .padding(horizontal = CommonTheme.dimensions.horizontalPadding)
  ) {
    // Without ingredient groups there is nothing to switch between, so no tabs are shown.
    if (recipe.ingredientGroups.isEmpty()) {
      recipeDetailsItems(
        dimensions = dimensions,
        recipe = recipe,
        thumbWidth = thumbWidth
      )
    } else {
      item {
        // This order sets the display order, with instructions first to match the default
        // selection.
        val tabs = listOf(RecipeTab.INSTRUCTIONS, RecipeTab.INGREDIENTS)
        RecipeTabs(
          tabs = tabs,
          selectedTab = selectedTab,
          onTabSelected = { selectedTab = it }
        )
      }
      recipeTabItems(
        selectedTab = selectedTab,
        recipe = recipe,
        dimensions = dimensions,
        thumbWidth = thumbWidth
      )
    }
  }
}
