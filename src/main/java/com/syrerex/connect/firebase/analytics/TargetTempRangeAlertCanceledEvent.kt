/*
 * Holds the data for a canceled target range alert. When invoked on an EventBuilder, it names the
 * event and passes to params a TargetTempRangeAlertCanceledParams built from itself, so each
 * parameter reads these fields back through outer.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.analytics.RangeProgramsAnalytics
import com.syrerex.connect.firebase.params

class TargetTempRangeAlertCanceledEvent(
    val outer: RangeProgramsAnalytics,
    val deviceType: DeviceType,
    val rangeUpper: Temperature.Valid?,
    val rangeLower: Temperature.Valid?,
    val probeNumber: Int,
    val probeTemp: Temperature.Valid?
) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        with(eventBuilder) {
            name("cancel_target_temp_range_alert")
            params(TargetTempRangeAlertCanceledParams(this@TargetTempRangeAlertCanceledEvent))
        }
    }
}
