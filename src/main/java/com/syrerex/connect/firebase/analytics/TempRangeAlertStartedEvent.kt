/*
 * Holds the data for a started range alert. When invoked on an EventBuilder, it sets the name
 * start_temp_range_alert and passes TempRangeAlertStartedParams, built from itself, to params.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.analytics.RangeProgramsAnalytics
import com.syrerex.connect.firebase.params

class TempRangeAlertStartedEvent(
    val outer: RangeProgramsAnalytics,
    val deviceType: DeviceType,
    val rangeUpper: Temperature.Valid,
    val rangeLower: Temperature.Valid,
    val probeNumber: Int,
    val probeTemp: Temperature.Valid?
) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        with(eventBuilder) {
            name("start_temp_range_alert")
            params(TempRangeAlertStartedParams(this@TempRangeAlertStartedEvent))
        }
    }
}
