/*
 * Receiver lambda that only sets the event name for pairing help views.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder

val TrackPairingHelpRequested: EventBuilder.() -> Unit = {
    name = "view_ble_pairing_help_guide"
}
