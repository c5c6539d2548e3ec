package com.syrerex.connect.firebase.analytics

import app.shared.analytics.events.Event

/**
 * Holds no state and adds no params, so one shared object serves every call.
 */
object TrackPairingSkippedLambda : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        event.name("ble_skip_pairing")
    }
}
