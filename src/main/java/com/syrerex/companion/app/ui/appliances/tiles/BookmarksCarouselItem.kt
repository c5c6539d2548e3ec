/*
 * Renders the bookmarks carousel as a single lazy grid item. The class is a composable
 * item-content lambda with no index, and invoke forwards the scope to a private extension that
 * builds a HorizontalRecipeList of the BOOKMARKS type.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.syrerex.common.widgets.HorizontalRecipeList
import com.syrerex.common.widgets.HorizontalRecipeListType
import com.syrerex.companion.theme.AppDimensions
import com.syrerex.connect.R
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.data.ShortRecipeData

internal class BookmarksCarouselItem(
    private val bookmarks: List<ShortRecipeData>,
    private val dimensions: AppDimensions,
    private val onBookmarkSelected: (SavedRecipe.Type) -> Unit,
    private val onRecipeSelected: (ShortRecipeData) -> Unit,
) : @Composable LazyGridItemScope.() -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun LazyGridItemScope.renderBookmarksCarousel() {
        // Only the first five bookmarks become cards, while showAllTitle gets the full count. With
        // eight bookmarks, five cards appear and the count passed is eight. Show all always
        // requests the Bookmark saved-recipe type.
        HorizontalRecipeList(
            type = HorizontalRecipeListType.BOOKMARKS,
            title = stringResource(R.string.category_bookmarks),
            showAllTitle = showAllTitle(bookmarks.size),
            items = bookmarks.take(5),
            spacing = dimensions.spacingM,
            modifier =
                Modifier.semantics {
                    // Exposes the test tag below as a resource id so UI automation outside Compose
                    // can find the carousel; this API is experimental, hence the OptIn on the
                    // function.
                    testTagsAsResourceId = true
                    testTag = "dgd-bookmarkCarousel"
                },
            onShowAllSelected = { onBookmarkSelected(SavedRecipe.Type.Bookmark) },
            onRecipeSelected = onRecipeSelected,
        )
    }

    @Composable
    override fun invoke(
        item: LazyGridItemScope,
    ) {
        item.renderBookmarksCarousel()
    }
}
