/*
 * Wraps a saved-recipe click handler as a no-argument callback that reports the Bookmark type on
 * each call.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import com.syrerex.recipe.SavedRecipe

internal class BookmarkClickCallback(
    private val onSavedRecipeClick: (SavedRecipe.Type) -> Unit
) : () -> Unit {
    override fun invoke() {
        onBookmarkClick()
    }

    private fun onBookmarkClick() {
        onSavedRecipeClick(SavedRecipe.Type.Bookmark)
    }
}
