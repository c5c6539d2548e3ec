/*
 * Names the switch event on the given EventBuilder, then passes it a TrackWifiSwitchedParamsLambda
 * built from this object, whose tracker and deviceType the parameter lambda reads later.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.firebase.params
import com.syrerex.connect.models.device.DeviceType

class TrackWifiSwitchedLambda(
    val tracker: AnalyticsTracker,
    val deviceType: DeviceType
) : Function1<EventBuilder, Unit> {
    override fun invoke(event: EventBuilder) {
        event.name("switch_wifi_network")
        event.params(TrackWifiSwitchedParamsLambda(this))
    }
}
