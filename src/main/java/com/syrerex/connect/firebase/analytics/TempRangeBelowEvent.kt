/*
 * Holds the data for a probe reading below its range. When invoked on an EventBuilder, it sets the
 * name temp_range_below and passes TempRangeBelowParams, built from itself, to params.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.analytics.RangeProgramsAnalytics
import com.syrerex.connect.firebase.params

class TempRangeBelowEvent(
    val outer: RangeProgramsAnalytics,
    val deviceType: DeviceType,
    val rangeUpper: Temperature.Valid,
    val rangeLower: Temperature.Valid,
    val probeNumber: Int,
    val probeTemp: Temperature.Valid
) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        with(eventBuilder) {
            name("temp_range_below")
            params(TempRangeBelowParams(this@TempRangeBelowEvent))
        }
    }
}
