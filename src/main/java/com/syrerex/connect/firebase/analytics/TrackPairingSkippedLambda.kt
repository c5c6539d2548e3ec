/*
 * Only sets an event name on the builder; this event adds no parameters, so it holds no tracker or
 * device type and is a singleton.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder

object TrackPairingSkippedLambda : Function1<EventBuilder, Unit> {
    override fun invoke(event: EventBuilder) {
        event.name("ble_skip_pairing")
    }
}
