/*
 * An observer for a Boolean that chooses which screen the sessionNavigator shows, using the slot
 * index and overview type from the fragment's navigation arguments.
 */
package com.syrerex.connect.feature.details.range.view

import app.core.main.feature.details.range.view.RangeAlertDetailsFragment
import kotlin.jvm.internal.Lambda

class RangeAlertDetailsFragmentBindObservers3(private val fragment: RangeAlertDetailsFragment) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // True opens the range alert details; false opens the general session details, which also
        // need the probe number and label.
        when (p1) {
            true -> fragment.sessionNavigator.showRangeAlertDetails(fragment.navArgs.slotIndex, fragment.navArgs.overviewType)
            else -> fragment.sessionNavigator.showSessionDetails(fragment.navArgs.slotIndex, fragment.navArgs.overviewType, fragment.probeNumber, fragment.probeLabel)
        }
    }
}
