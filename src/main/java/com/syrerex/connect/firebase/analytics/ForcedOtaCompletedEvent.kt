/*
 * Describes one analytics event as a function over EventBuilder: invoking it names the event
 * "appliance_activation" and adds three params (device type, starting and ending josl version).
 * Each param key is read from string resources through outer.context. The versions arrive as plain
 * strings and pass through unchanged, unlike the FirmwareVersion-typed OTA events.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.params
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.device.toAnalyticsValue

class ForcedOtaCompletedEvent(
    val outer: OtaAnalytics,
    val deviceType: DeviceType,
    val fromVersion: String,
    val toVersion: String
) : (EventBuilder) -> Unit {
    override fun invoke(event: EventBuilder) {
        event.name("appliance_activation")
        event.params {
            param {
                // The key lookup runs at invoke time, so outer.context must still be usable then.
                key = outer.context.getString(R.string.fb_event_param_device_type)
                value = deviceType.toAnalyticsValue()
            }
            param {
                key = outer.context.getString(R.string.fb_event_param_starting_josl_version)
                value = fromVersion
            }
            param {
                key = outer.context.getString(R.string.fb_event_param_ending_josl_version)
                value = toVersion
            }
        }
    }
}
