package com.syrerex.connect.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Keeps a screen's header below the status bar: adds an empty anchor view to [rootView] at its top
 * and, after the next layout, makes the anchor as tall as the status bar and constrains the header
 * below it.
 */
object StatusBarAnchorHelper {

    fun anchorViewToStatusBar(rootView: ConstraintLayout, anchoredView: View, constrainWhenExpanded: Boolean = false) {
        val anchorView = View(rootView.context).apply { id = View.generateViewId() }
        rootView.addView(anchorView, ConstraintLayout.LayoutParams(0, 0))
        rootView.addOnLayoutChangeListener(AnchorViewLayoutListener(anchorView, rootView, constrainWhenExpanded, anchoredView))
        rootView.requestLayout()
    }
}
