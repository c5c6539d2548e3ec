package com.syrerex.connect.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrerex.connect.util.doOnApplyWindowInsets

/**
 * Layout listener that, after the next layout, anchors [anchorView] to the top of
 * [rootView] using the window insets and constrains [anchoredView] below it.
 */
class AnchorViewLayoutListener(
        private val anchorView: View,
        private val rootView: ConstraintLayout,
        private val constrainWhenExpanded: Boolean,
        private val anchoredView: View
) : View.OnLayoutChangeListener {
    /**
     * Runs once, on the first layout after registration; v is the view this listener was added to.
     */
    override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
        // Removing itself first keeps this one-shot, so later layouts never register another
        // insets action.
        v.removeOnLayoutChangeListener(this)

        val anchorViewInsetsAction = AnchorViewInsetsAction(
                anchorView,
                rootView,
                constrainWhenExpanded,
                anchoredView
        )

        // Update the root view's constraints based on the anchor view's window insets.
        anchorView.doOnApplyWindowInsets(anchorViewInsetsAction)
    }
}
