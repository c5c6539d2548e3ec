/*
 * Names the setup-error event on the given EventBuilder and passes it a
 * TrackWifiSetupFailedParamsLambda built from this object. This is the only event here that also
 * carries an errorId.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.firebase.params
import com.syrerex.connect.models.device.DeviceType

class TrackWifiSetupFailedLambda(
    val tracker: AnalyticsTracker,
    val deviceType: DeviceType,
    val errorId: Any
) : Function1<EventBuilder, Unit> {
    override fun invoke(event: EventBuilder) {
        event.name("wifi_network_setup_error")
        event.params(TrackWifiSetupFailedParamsLambda(this))
    }
}
