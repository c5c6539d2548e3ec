/*
 * Reports pairing and Wi-Fi set-up steps. Unlike the other analytics classes it holds no context.
 * Every builder gets the tracker itself along with the device type, and the built event goes back
 * to that same tracker, which skips any event without a name.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.firebase.event
import com.syrerex.connect.models.device.DeviceType

/**
 * Pairing and Wi-Fi set-up events. The event builders read their parameter keys through
 * [tracker]'s context.
 */
class PairingAnalytics(val tracker: AnalyticsTracker) {

    fun trackDevicePaired(deviceType: DeviceType) = tracker.track(event(TrackDevicePairedLambda(tracker, deviceType)))

    fun trackDeviceUnpaired(deviceType: DeviceType) = tracker.track(event(TrackDeviceUnpairedLambda(tracker, deviceType)))

    fun trackWifiSetupCompleted(deviceType: DeviceType) = tracker.track(event(TrackWifiSetupCompletedLambda(tracker, deviceType)))

    /**
     * The only method here that passes an error id to its builder besides the device type.
     */
    fun trackWifiSetupFailed(deviceType: DeviceType, errorId: String) =
        tracker.track(event(TrackWifiSetupFailedLambda(tracker, deviceType, errorId)))

    fun trackWifiSetupSkipped(deviceType: DeviceType) = tracker.track(event(TrackWifiSetupSkippedLambda(tracker, deviceType)))

    fun trackWifiSwitched(deviceType: DeviceType) = tracker.track(event(TrackWifiSwitchedLambda(tracker, deviceType)))

    fun trackWifiForgotten(deviceType: DeviceType) = tracker.track(event(TrackWifiForgottenLambda(tracker, deviceType)))
}
