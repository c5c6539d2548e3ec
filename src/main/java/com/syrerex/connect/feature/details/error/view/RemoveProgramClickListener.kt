/*
 * Answers a remove-program click by giving the fragment's actionsObserver two things: a title
 * picked from the session overview's probe state, and a pair of the remove-program label with a
 * lambda that calls the view model's removeProgram.
 */
package com.syrerex.connect.feature.details.error.view

import android.view.View
import com.syrerex.connect.R
import i.h.f.o.g5

class RemoveProgramClickListener(private val fragment: ErrorCookSessionDetailsFragment) :
    (View) -> Unit {
    override fun invoke(v: View) {
        val sessionDetails = fragment.sessionOverview
        val buttonTitle =
            fragment.getString(R.string.session_detail_action_sheet_cta_remove_program)

        fragment.actionsObserver.g5(
            // Ordinal 6 is a probed cook slot, ordinal 7 a non-probed one
            when (sessionDetails.probeState.ordinal) {
                7 -> {
                    fragment.getString(R.string.non_probed_detail_title)
                }
                6 -> {
                    // The index is zero-based, so index 0 shows as probe 1 in the title.
                    fragment.getString(
                        R.string.session_details_probe,
                        sessionDetails.index + 1
                    )
                }
                else -> {
                    // Any other state throws before g5 is called.
                    throw IllegalStateException("Error state invalid for ${sessionDetails.probeState}")
                }
            },
            buttonTitle to {
                fragment.viewModel.removeProgram()
            }
        )
    }
}
