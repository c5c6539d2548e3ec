/*
 * Click handler that opens the details fragment's session action sheet.
 */
package com.syrerex.connect.feature.details.temperature.view

import android.view.View

class ClickOpenActionSheet(
        private val fragment: TemperatureAlertDetailsFragment
) : (View) -> Unit {
    override fun invoke(view: View) =
            fragment.sessionActions().openActionSheet()
}
