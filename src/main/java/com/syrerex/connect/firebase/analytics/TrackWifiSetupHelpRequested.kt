/*
 * Names the Wi-Fi setup help event and attaches one device-type parameter, so it is a class
 * holding its inputs rather than a plain lambda.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.analytics.ContentAnalytics
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.firebase.params

class TrackWifiSetupHelpRequested(
    private val contentAnalytics: ContentAnalytics,
    private val deviceType: DeviceType,
) : (EventBuilder) -> Unit {
    /**
     * Mutates the passed builder in place and returns nothing.
     */
    override fun invoke(event: EventBuilder) {
        event.name = "view_wifi_setup_help_guide"
        event.params {
            param {
                // The key comes from a string resource, so it is read through the analytics
                // context.
                key = contentAnalytics.context.getString(R.string.fb_event_param_device_type)
                value = deviceType.toAnalyticsValue()
            }
        }
    }
}
