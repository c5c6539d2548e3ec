/*
 * Wraps a no-argument action as a View click handler, ignoring the clicked view.
 */
package com.syrerex.connect.feature.dashboard.ui.adapter

import android.view.View

class EmptyProbeSlotClickListener(
    private val onClick: () -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        onClick()
    }
}
