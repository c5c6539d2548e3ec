/*
 * Reports firmware update milestones. Each method passes this instance and its own arguments to an
 * event builder and sends the built event through the tracker.
 */
package com.syrerex.connect.firebase.analytics

import android.content.Context
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.firebase.event
import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.DeviceType

/** Firmware updates of a device. */
class OtaAnalytics(val context: Context, private val tracker: AnalyticsTracker) {

    fun trackOtaStarted(deviceType: DeviceType, startingJoslVersion: FirmwareVersion, endingJoslVersion: FirmwareVersion) =
        tracker.track(event(OtaStartedEvent(this, deviceType, startingJoslVersion, endingJoslVersion)))

    fun trackOtaCompleted(deviceType: DeviceType, startingJoslVersion: FirmwareVersion, endingJoslVersion: FirmwareVersion) =
        tracker.track(event(OtaCompletedEvent(this, deviceType, startingJoslVersion, endingJoslVersion)))

    /**
     * A failure carries an error id in place of the two versions.
     */
    fun trackOtaFailed(deviceType: DeviceType, errorId: String) =
        tracker.track(event(OtaFailedEvent(this, deviceType, errorId)))

    /**
     * Unlike the other methods, the versions here arrive as plain strings, not FirmwareVersion,
     * and go to the builder unparsed.
     */
    fun trackOutOfTheBoxForcedOtaCompleted(deviceType: DeviceType, fromVersion: String, toVersion: String) =
        tracker.track(event(ForcedOtaCompletedEvent(this, deviceType, fromVersion, toVersion)))
}
