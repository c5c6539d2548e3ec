/*
 * Names the setup-completed event on the given EventBuilder, then passes it a
 * TrackWifiSetupCompletedParamsLambda made from this object; that chain reads tracker and
 * deviceType from here when it runs.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.firebase.params
import com.syrerex.connect.models.device.DeviceType

class TrackWifiSetupCompletedLambda(
    val tracker: AnalyticsTracker,
    val deviceType: DeviceType
) : Function1<EventBuilder, Unit> {
    override fun invoke(event: EventBuilder) {
        event.name("complete_wifi_network_setup")
        event.params(TrackWifiSetupCompletedParamsLambda(this))
    }
}
