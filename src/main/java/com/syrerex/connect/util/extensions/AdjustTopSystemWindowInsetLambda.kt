/*
 * Sets the top padding of the target view given at construction, not the view passed to invoke.
 * The new value is the state's top plus the system window top inset, and the other paddings stay
 * as they are.
 */
package com.syrerex.connect.util.extensions

import android.view.View
import android.view.WindowInsets
import com.syrerex.connect.ui.insets.ViewPaddingState

class AdjustTopSystemWindowInsetLambda(private val target: View) :
    (View, WindowInsets, ViewPaddingState) -> Unit {

    override fun invoke(view: View, windowInsets: WindowInsets, viewPaddingState: ViewPaddingState) {
        target.setPadding(
            target.paddingLeft, viewPaddingState.top + windowInsets.systemWindowInsetTop,
            target.paddingRight, target.paddingBottom
        )
    }
}
