package com.syrerex.connect.firebase.analytics

import app.shared.analytics.events.Event
import app.shared.analytics.events.tracking.Tracker
import app.util.extensions.analytics.params
import com.syrerex.connect.models.device.DeviceType

/**
 * Builds the setup-error event; errorId is typed Any and is forwarded as a second param.
 */
class TrackWifiSetupFailedLambda(
    val tracker: Tracker,
    val deviceType: DeviceType,
    val errorId: Any
) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        event.name("wifi_network_setup_error")
        event.params(TrackWifiSetupFailedParamsLambda(this))
    }
}
