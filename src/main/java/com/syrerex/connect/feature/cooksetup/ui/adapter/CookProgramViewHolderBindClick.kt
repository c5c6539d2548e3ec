package com.syrerex.connect.feature.cooksetup.ui.adapter

import android.view.View

/**
 * Click action that determines what should happen when a [CookSessionSelectionItem.CookProgramItem]
 * is clicked within a [CookSessionSelectionViewHolder.CookProgramViewHolder].
 *
 * @property holder The instance of [CookSessionSelectionViewHolder.CookProgramViewHolder] that is
 * being bound and has the click action attached to it.
 * @property item The [CookSessionSelectionItem.CookProgramItem] that is being represented by the [holder] [CookSessionSelectionViewHolder.CookProgramViewHolder].
 */
class CookProgramViewHolderBindClick(
    private val holder: CookSessionSelectionViewHolder.CookProgramViewHolder,
    private val item: CookSessionSelectionItem.CookProgramItem,
) : (View) -> Unit {
    /**
     * The clicked view is ignored; the listener always receives the item this instance was created
     * with, not whatever the holder shows later.
     */
    override fun invoke(it: View) {
        // Inform our listener that an item has been clicked on
        holder.listener.onItemSelected(selectionItem = item)
    }
}
