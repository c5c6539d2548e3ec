package com.syrerex.connect.firebase.analytics

import app.shared.analytics.events.Event
import app.shared.analytics.events.tracking.Tracker
import app.util.extensions.analytics.params
import com.syrerex.connect.models.device.DeviceType

/**
 * Builds the pairing event; the nested param builders read tracker and deviceType back through
 * outer.
 */
class TrackDevicePairedLambda(
    val tracker: Tracker,
    val deviceType: DeviceType
) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        event.name("ble_pair_mobile_device")
        event.params(TrackDevicePairedParamsLambda(this))
    }
}
