/*
 * Forwards a click on a guided probe tile to the supplied callback and ignores the clicked view.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import android.view.View

class GuidedProbeTileClickListener(private val onTileClick: () -> Unit) : (View) -> Unit {

    override fun invoke(view: View) {
        onTileClick()
    }
}
