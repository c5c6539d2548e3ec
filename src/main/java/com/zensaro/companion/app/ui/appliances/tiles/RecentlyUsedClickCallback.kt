/*
 * Wraps a saved-recipe click handler as a no-argument callback that reports the RecentlyUsed type
 * on each call.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import com.syrerex.recipe.SavedRecipe

internal class RecentlyUsedClickCallback(
    private val onSavedRecipeClick: (SavedRecipe.Type) -> Unit
) : () -> Unit {
    override fun invoke() {
        onRecentlyUsedClick()
    }

    private fun onRecentlyUsedClick() {
        onSavedRecipeClick(SavedRecipe.Type.RecentlyUsed)
    }
}
