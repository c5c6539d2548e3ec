package com.syrerex.connect.firebase.analytics

import lib.analytics.core.dsl.AnalyticsEvent

/**
 * Pairing counterpart of the discovery help event; it sets the name only, with no parameters.
 */
val TrackPairingHelpRequested: AnalyticsEvent.() -> Unit = {
    name = "view_ble_pairing_help_guide"
}
