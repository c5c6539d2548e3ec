package com.syrerex.connect.firebase.analytics

import lib.analytics.core.dsl.AnalyticsEvent

/**
 * Sets only the name, with no device-type parameter, unlike the Wi-Fi help event.
 */
val TrackDiscoveryHelpRequested: AnalyticsEvent.() -> Unit = {
    name = "view_ble_discovery_help_guide"
}
