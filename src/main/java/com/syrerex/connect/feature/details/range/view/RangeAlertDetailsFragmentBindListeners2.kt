/*
 * A click handler that opens an action sheet titled with the fragment's probe number. The sheet's
 * single entry is the remove-range-alert option.
 */
package com.syrerex.connect.feature.details.range.view

import android.view.View
import com.syrerex.connect.ui.ConfirmationDialog
import app.core.main.feature.details.range.view.RangeAlertDetailsFragment
import app.shared.kit.extensions.showActionSheet
import com.syrerex.connect.R
import kotlin.jvm.internal.Lambda

class RangeAlertDetailsFragmentBindListeners2(private val fragment: RangeAlertDetailsFragment) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(p1: View) {
        fragment.sessionNavigator.showActionSheet(
            title = fragment.getString(R.string.session_detail_action_sheet_title, fragment.probeNumber),
            bottomSheetList = Pair(fragment.getString(R.string.ambient_range_details_remove_title_sheet)) {
                with(fragment) {
                    ConfirmationDialog(
                        context = requireContext(),
                        title = getString(R.string.ambient_range_details_remove_title),
                        body = getString(R.string.ambient_range_details_remove_body),
                        primaryButtonText = getString(R.string.ambient_range_details_remove_button_remove),
                        secondaryButtonText = getString(R.string.ambient_range_details_remove_button_cancel)
                    ).apply {
                        // Only the primary remove button gets a listener here, and that listener
                        // performs the removal; the cancel button has no listener set in this
                        // code.
                        onPrimaryButtonClickListener = RangeAlertDetailsFragmentOnRemoveRangeAlertSelected1(this@with)
                    }.dialog.show()
                }
            }
        )
    }
}
