/*
 * Pads the target view given at construction at the top and bottom for the system window insets
 * and ignores the view passed to invoke. Left and right padding stay as they are.
 */
package com.syrerex.connect.util.extensions

import android.view.View
import android.view.WindowInsets
import com.syrerex.connect.ui.insets.ViewPaddingState

class AdjustVerticalSystemWindowInsetsLambda(private val target: View) :
    (View, WindowInsets, ViewPaddingState) -> Unit {

    override fun invoke(view: View, windowInsets: WindowInsets, viewPaddingState: ViewPaddingState) {
        // Each side is the state's value plus its inset. For example, a top of 0 + 24 = 24.
        target.setPadding(
            target.paddingLeft, viewPaddingState.top + windowInsets.systemWindowInsetTop,
            target.paddingRight, viewPaddingState.bottom + windowInsets.systemWindowInsetBottom
        )
    }
}
