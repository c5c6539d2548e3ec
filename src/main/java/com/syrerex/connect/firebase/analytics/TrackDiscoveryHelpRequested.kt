/*
 * Receiver lambda that only sets the event name for viewing the discovery help guide.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder

val TrackDiscoveryHelpRequested: EventBuilder.() -> Unit = {
    name = "view_ble_discovery_help_guide"
}
