/*
 * Names the event on the given EventBuilder, then passes it a TrackDevicePairedParamsLambda built
 * from this object, so that chain can read tracker and deviceType later.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.firebase.params
import com.syrerex.connect.models.device.DeviceType

class TrackDevicePairedLambda(
    val tracker: AnalyticsTracker,
    val deviceType: DeviceType
) : Function1<EventBuilder, Unit> {
    override fun invoke(event: EventBuilder) {
        event.name("ble_pair_mobile_device")
        event.params(TrackDevicePairedParamsLambda(this))
    }
}
