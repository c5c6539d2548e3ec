/*
 * A one-argument click handler that closes the range alert details screen through the fragment's
 * sessionNavigator, ignoring the clicked view.
 */
package com.syrerex.connect.feature.details.range.view

import android.view.View
import app.core.main.feature.details.range.view.RangeAlertDetailsFragment
import kotlin.jvm.internal.Lambda

class RangeAlertDetailsFragmentBindListeners1(private val fragment: RangeAlertDetailsFragment) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(p1: View) {
        fragment.sessionNavigator.onCloseClicked()
    }
}
