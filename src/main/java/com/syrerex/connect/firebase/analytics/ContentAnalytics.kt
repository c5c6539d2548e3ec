/*
 * Turns help and onboarding views into analytics events. Each method builds one event from a
 * builder block and hands it to the tracker, which sends nothing for an event left without a name.
 */
package com.syrerex.connect.firebase.analytics

import android.content.Context
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.firebase.event
import com.syrerex.connect.models.device.DeviceType

/** Views of the app's help and onboarding content. */
class ContentAnalytics(val context: Context, private val tracker: AnalyticsTracker) {

    fun trackOnboardingViewed() = tracker.track(event(TrackOnboardingViewed))

    fun trackPairingHelpRequested() = tracker.track(event(TrackPairingHelpRequested))

    fun trackDiscoveryHelpRequested() = tracker.track(event(TrackDiscoveryHelpRequested))

    /**
     * Only this builder takes arguments: this instance and the device type.
     */
    fun trackWifiSetupHelpRequested(deviceType: DeviceType) =
        tracker.track(event(TrackWifiSetupHelpRequested(this, deviceType)))
}
