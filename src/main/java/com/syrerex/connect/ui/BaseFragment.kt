package com.syrerex.connect.ui

import android.content.DialogInterface

/**
 * A screen shown as a sheet over the one before it. It is a [com.syrerex.connect.base.BaseFragment]
 * (layout, tint, content view) that enters and leaves with [animationStyle] and closes through
 * [dismissSheet]; [isDismissing] tells whether that has started.
 */
abstract class BaseFragment : com.syrerex.connect.base.BaseFragment(), DialogInterface.OnDismissListener {

    /** The window animations the sheet enters and leaves with; 0 for the default ones. */
    open val animationStyle: Int = 0

    final override val themeResId: Int get() = animationStyle

    /** True once [dismissSheet] has started closing the sheet. */
    var isDismissing: Boolean = false
        private set

    /**
     * Closes the sheet once. With [animate] false the sheet leaves without its return transition;
     * [isSwipe] is true when the user swiped the sheet away rather than tapping a button.
     */
    fun dismissSheet(animate: Boolean, isSwipe: Boolean) {
        if (isDismissing) return
        isDismissing = true
        closeFragment(animateExit = animate)
    }

    /** Called when the sheet's dialog is dismissed. */
    override fun onDismiss(dialog: DialogInterface) {}
}
