/*
 * Shows a titled header above a horizontally scrolling row of recipe cards. HorizontalRecipeList
 * passes the title, subtitle and show-all callback to the header, then hands the list to
 * RecipeList. RecipeList fills a LazyRow with either one placeholder card or one clickable card
 * per recipe. The "bookmarks and empty" test appears twice, once to drop the subtitle and once to
 * choose the placeholder, so both checks must change together.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrerex.common.recipe.RecipeItem
import com.syrerex.common.recipe.recipeItemSize
import com.syrerex.common.theme.CommonTheme
import com.syrerex.recipe.data.ShortRecipeData

@Composable
fun HorizontalRecipeList(
    type: HorizontalRecipeListType,
    title: String,
    subtitle: String?,
    recipeList: List<ShortRecipeData>,
    horizontalPadding: Dp,
    modifier: Modifier = Modifier,
    onShowAllClicked: () -> Unit,
    onRecipeClicked: (String) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        HorizontalRecipeListHeader(
            title = title,
            subtitle = if (type == HorizontalRecipeListType.BOOKMARKS && recipeList.isEmpty()) {
                null
            } else {
                subtitle
            },
            horizontalPadding = horizontalPadding,
            onShowAllClicked = onShowAllClicked,
            valueTestTag = "btn-grillsTabSeeAll",
            textTestTag = "txt-featuredRecipe"
        )

        RecipeList(
            type = type,
            recipeList = recipeList,
            horizontalPadding = horizontalPadding,
            onRecipeClicked = onRecipeClicked
        )
    }
}

/**
 * Maps horizontalPadding to startOffset so the header text lines up with the row's content
 * padding.
 */
@Composable
fun HorizontalRecipeListHeader(
    title: String,
    subtitle: String?,
    horizontalPadding: Dp,
    onShowAllClicked: () -> Unit,
    valueTestTag: String,
    textTestTag: String
) {
    ExpandableListHeader(
        title = title,
        subtitle = subtitle,
        startOffset = horizontalPadding,
        onShowAllClicked = onShowAllClicked,
        valueTestTag = valueTestTag,
        textTestTag = textTestTag
    )
}

@Composable
private fun RecipeList(
    type: HorizontalRecipeListType,
    recipeList: List<ShortRecipeData>,
    horizontalPadding: Dp,
    onRecipeClicked: (String) -> Unit
) {
    // Create a LazyRow that displays the list of recipes
    val dimensions = CommonTheme.dimensions
    // contentPadding insets the first and last cards by horizontalPadding while still letting
    // cards scroll to the screen edge, with a 16dp gap between items.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Only BOOKMARKS gets a placeholder, so an empty RECENT_RECIPES list emits no items and
        // the row is blank.
        if (type == HorizontalRecipeListType.BOOKMARKS && recipeList.isEmpty()) {
            emptyBookmarkItem(
                minSize = dimensions.spacingM,
                maxSize = dimensions.spacingXXL
            )
        } else {
            recipeItems(
                recipeList = recipeList,
                minSize = dimensions.spacingM,
                maxSize = dimensions.spacingXXL,
                onRecipeClicked = onRecipeClicked
            )
        }
    }
}

/**
 * Emits exactly one square item with an empty image slot, sized from the same bounds as the recipe
 * cards so it matches them.
 */
private fun LazyListScope.emptyBookmarkItem(
    minSize: Dp,
    maxSize: Dp
) {
    item {
        val itemSize = recipeItemSize(minSize, maxSize)
        RecipeItemCard(
            modifier = Modifier.size(itemSize),
            testTag = "imb-emptyBookmarkItem",
            recipeImage = {}
        )
    }
}

private fun LazyListScope.recipeItems(
    recipeList: List<ShortRecipeData>,
    minSize: Dp,
    maxSize: Dp,
    onRecipeClicked: (String) -> Unit
) {
    // No key is given, so items are keyed by position and a reordered list recomposes by index.
    itemsIndexed(
        items = recipeList
    ) { index, recipe ->
        val itemSize = recipeItemSize(minSize, maxSize)
        // Only the width is fixed here, so RecipeItem decides its own height.
        RecipeItem(
            modifier = Modifier
                .width(itemSize)
                .clickable {
                    // The caller receives only the recipe id, not the whole ShortRecipeData.
                    onRecipeClicked(recipe.id)
                },
            imageUrl = recipe.imageUrl, // Use the recipe's image URL
            title = recipe.title,    // Use the recipe's title
            2,
            2,
            index = index
        )
    }
}
