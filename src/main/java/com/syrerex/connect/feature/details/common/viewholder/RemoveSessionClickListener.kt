/*
 * Forwards a remove-session click to onRemoveSession and, unlike EndSessionClickListener, leaves
 * the button's state untouched.
 */
package com.syrerex.connect.feature.details.common.viewholder

import android.view.View

// Click handler from GuidedFinishUpButtonViewHolder.showRemoveSession
internal class RemoveSessionClickListener(private val listener: FinishUpButtonListener) : (View) -> Unit {
    override fun invoke(view: View) {
        listener.onRemoveSession()
    }
}
