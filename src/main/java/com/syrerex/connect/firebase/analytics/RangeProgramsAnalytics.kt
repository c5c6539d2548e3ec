/*
 * Reports temperature range alerts on a probe. Each method passes this instance, the device type,
 * both range bounds, the probe number and a probe reading to its builder, then sends the event
 * through the tracker. The methods differ only in which temperatures may be null.
 */
package com.syrerex.connect.firebase.analytics

import android.content.Context
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.firebase.event
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.DeviceType

/** Temperature range alerts on a probe. */
class RangeProgramsAnalytics(val context: Context, private val tracker: AnalyticsTracker) {

    /**
     * The probe reading may be null when an alert starts, but both bounds must be valid.
     */
    fun trackTempRangeAlertStarted(
        deviceType: DeviceType,
        rangeUpper: Temperature.Valid,
        rangeLower: Temperature.Valid,
        probeNumber: Int,
        probeTemp: Temperature.Valid?,
    ) = tracker.track(event(TempRangeAlertStartedEvent(this, deviceType, rangeUpper, rangeLower, probeNumber, probeTemp)))

    /**
     * Above and below both take a non-null valid reading along with both bounds.
     */
    fun trackTempRangeAbove(
        deviceType: DeviceType,
        rangeUpper: Temperature.Valid,
        rangeLower: Temperature.Valid,
        probeNumber: Int,
        probeTemp: Temperature.Valid,
    ) = tracker.track(event(TempRangeAboveEvent(this, deviceType, rangeUpper, rangeLower, probeNumber, probeTemp)))

    fun trackTempRangeBelow(
        deviceType: DeviceType,
        rangeUpper: Temperature.Valid,
        rangeLower: Temperature.Valid,
        probeNumber: Int,
        probeTemp: Temperature.Valid,
    ) = tracker.track(event(TempRangeBelowEvent(this, deviceType, rangeUpper, rangeLower, probeNumber, probeTemp)))

    /**
     * All three temperatures are nullable here, and the builder receives them as they are.
     */
    fun trackTargetTempRangeAlertCanceled(
        deviceType: DeviceType,
        rangeUpper: Temperature.Valid?,
        rangeLower: Temperature.Valid?,
        probeNumber: Int,
        probeTemp: Temperature.Valid?,
    ) = tracker.track(event(TargetTempRangeAlertCanceledEvent(this, deviceType, rangeUpper, rangeLower, probeNumber, probeTemp)))
}
