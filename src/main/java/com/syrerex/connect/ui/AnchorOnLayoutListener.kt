package com.syrerex.connect.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrerex.connect.util.doOnApplyWindowInsets

/**
 * Run once [anchorView] is laid out: anchors it to the top of [rootView] using the window insets
 * and constrains [anchoredView] below it, as AnchorViewLayoutListener does after a layout change.
 */
class AnchorOnLayoutListener(
    private val anchorView: View,
    private val rootView: ConstraintLayout,
    private val constrainWhenExpanded: Boolean,
    private val anchoredView: View,
) : (View) -> Unit {
    override fun invoke(view: View) {
        anchorView.doOnApplyWindowInsets(AnchorViewInsetsAction(anchorView, rootView, constrainWhenExpanded, anchoredView))
    }
}
