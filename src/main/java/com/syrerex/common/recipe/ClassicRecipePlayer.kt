package com.syrerex.common.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import org.lighthousegames.logging.logging
import com.syrerex.common.theme.CommonTheme
import com.syrerex.recipe.RecipeSession

private val logger = logging()

/**
 * A view to represent the classic recipe player in a [LazyColumn].
 *
 * @param session The session containing the recipe and it's ingredients.
 * @param isBookmarked Whether the recipe is bookmarked.
 * @param onBookmark The callback used to notify a change in the bookmark status.
 */
@Composable
fun ClassicRecipePlayer(
    session: RecipeSession,
    isBookmarked: Boolean,
    onBookmark: (String, Boolean) -> Unit,
) {
    val recipe = session.recipe
    // rememberSaveable keeps the chosen tab across recreation, and it starts on INSTRUCTIONS.
    var selectedTab by rememberSaveable { mutableStateOf(RecipeTab.INSTRUCTIONS) }
    logger.debug { "ClassicRecipePlayer(${recipe.id} $selectedTab" }

    val thumbnailWidth = getThumbnailWidth()
    val dimensions = CommonTheme.dimensions
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = rememberLazyListState(),
        verticalArrangement = Arrangement.spacedBy(dimensions.spacingXS),
    ) {
        // Tabs are offered only when the recipe has ingredient groups.
        val displayMultipleIngredients = recipe.ingredientGroups.isNotEmpty()
        item {
            RecipeHeader(
                recipe,
                isBookmarked,
                onBookmark,
            )
            RecipeMetadataBadges(recipe)

            if (displayMultipleIngredients) {
                val tabs = listOf(RecipeTab.INSTRUCTIONS, RecipeTab.INGREDIENTS)
                RecipeTabs(tabs, selectedTab, { tab -> selectedTab = tab })
            } else {
                // Without ingredient groups there are no tabs to choose from, so the tab is pinned
                // to OVERVIEW and any saved selection is replaced.
                selectedTab = RecipeTab.OVERVIEW
            }
        }
        // Renders the content of the selected tab below the header item. No caption is shown under
        // the image.
        recipeSection(
            selectedTab,
            recipe,
            emptyMap(), // This is not use for now
            dimensions,
            thumbnailWidth,
        ) {
            // No text under image for this component
        }
    }
}
