package com.syrerex.connect.feature.cooksetup.ui.categories

import android.view.View

/**
 * Click action that determines what should happen when a [CategoryItem] is clicked within
 * a [CookSelectionAdapter.CookSelectionViewHolder].
 *
 * @property holder The [CookSelectionAdapter.CookSelectionViewHolder] to which the click action is being
 * bound.
 * @property item The [CategoryItem] that is being bound to the [CookSelectionAdapter.CookSelectionViewHolder].
 *
 * @see [CookSelectionAdapter.CookSelectionViewHolder.bind]
 */
class CategoryViewHolderBindClick(
    private val holder: CookSelectionAdapter.CookSelectionViewHolder,
    private val item: CategoryItem,
) : (View) -> Unit {
    /**
     * The listener is optional; with none attached the click does nothing. The item passed on is
     * the one captured when this instance was created.
     */
    override fun invoke(it: View) {
        // If a listener was attached to the holder, tell it about the click
        holder.listener?.onItemClick(category = item)
    }
}
