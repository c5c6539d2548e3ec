/*
 * Pads the given view at the bottom for the system window inset and keeps its other three paddings
 * as they are.
 */
package com.syrerex.connect.util.extensions

import android.view.View
import android.view.WindowInsets
import com.syrerex.connect.ui.insets.ViewPaddingState

object AdjustBottomSystemWindowInsetLambda : (View, WindowInsets, ViewPaddingState) -> Unit {

    override fun invoke(v: View, windowInsets: WindowInsets, viewPaddingState: ViewPaddingState) {
        // The bottom value is the state's bottom plus the inset, not the current padding plus the
        // inset. For example, 16 + 48 = 64.
        v.setPadding(
            v.paddingLeft,
            v.paddingTop,
            v.paddingRight,
            viewPaddingState.bottom + windowInsets.systemWindowInsetBottom
        )
    }
}
