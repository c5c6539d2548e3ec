/*
 * Holds the data for a probe reading above its range. When invoked on an EventBuilder, it sets the
 * name temp_range_above and passes TempRangeAboveParams, built from itself, to params.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.analytics.RangeProgramsAnalytics
import com.syrerex.connect.firebase.params

class TempRangeAboveEvent(
    val outer: RangeProgramsAnalytics,
    val deviceType: DeviceType,
    val rangeUpper: Temperature.Valid,
    val rangeLower: Temperature.Valid,
    val probeNumber: Int,
    val probeTemp: Temperature.Valid
) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        with(eventBuilder) {
            name("temp_range_above")
            params(TempRangeAboveParams(this@TempRangeAboveEvent))
        }
    }
}
