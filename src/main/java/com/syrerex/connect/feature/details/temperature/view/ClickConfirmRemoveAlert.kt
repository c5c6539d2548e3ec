/*
 * Click handler that closes the action sheet, then asks the view model to remove the target alert.
 */
package com.syrerex.connect.feature.details.temperature.view

import android.view.View

class ClickConfirmRemoveAlert(
        private val fragment: TemperatureAlertDetailsFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        TemperatureAlertDetailsFragment.dismissActionSheet(fragment)
        fragment.viewModel.removeTargetAlert()
    }
}
