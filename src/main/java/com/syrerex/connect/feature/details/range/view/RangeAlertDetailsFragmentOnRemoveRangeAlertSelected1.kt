/*
 * Runs after the user confirms removal: it reports the cancellation to analytics, then removes the
 * range alert through the fragment's view model.
 */
package com.syrerex.connect.feature.details.range.view

import app.core.main.feature.details.range.view.RangeAlertDetailsFragment
import com.syrerex.connect.models.Temperature
import kotlin.jvm.internal.Lambda

class RangeAlertDetailsFragmentOnRemoveRangeAlertSelected1(private val fragment: RangeAlertDetailsFragment) :
    Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        fragment.viewModel.run {
            // Analytics is skipped when the device is null or has no probed slot at the index, and
            // slotIndex must be non-null once a device exists.
            device?.let {
                it.getProbedCookSlotByIndex(slotIndex!!)?.let { probedSlot ->
                    rangeProgramsAnalytics.trackTargetTempRangeAlertCanceled(
                        it.deviceType, rangeAlertState.value?.setpointStart, rangeAlertState.value?.setpointEnd, probedSlot.number, probedSlot.probe.temperature as? Temperature.Valid
                    )
                }
            }

            // Removal runs whether or not the analytics event was sent.
            removeRangeAlert()
        }
    }
}
