/*
 * Handles an end-session click by notifying the FinishUpButtonListener first, then disabling the
 * holder's end/remove button.
 */
package com.syrerex.connect.feature.details.common.viewholder

import android.view.View
import com.syrerex.connect.R
import com.syrerex.connect.ui.PrimaryButton

// Click handler from GuidedFinishUpButtonViewHolder.showEndSession; disables the button after notifying
internal class EndSessionClickListener(
    private val holder: GuidedFinishUpButtonViewHolder,
    private val listener: FinishUpButtonListener
) : (View) -> Unit {
    override fun invoke(view: View) {
        listener.onEndSession()
        holder.itemView.findViewById<PrimaryButton>(R.id.end_remove_program_button).apply {
            // The button is left disabled here; nothing in this listener enables it again.
            isEnabled = false
        }
    }
}
