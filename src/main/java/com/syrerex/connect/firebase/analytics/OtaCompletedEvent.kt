/*
 * Builds the "complete_ota" analytics event. An instance is itself a function taking an
 * EventBuilder, so a caller hands it over and invoke then names the event and fills its params.
 * Every key is a string resource read through outer.context, so that context must be usable
 * whenever the event is built.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.params
import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.device.toAnalyticsValue

class OtaCompletedEvent(
    val outer: OtaAnalytics,
    val deviceType: DeviceType,
    val startingJoslVersion: FirmwareVersion,
    val endingJoslVersion: FirmwareVersion
) : (EventBuilder) -> Unit {
    override fun invoke(event: EventBuilder) {
        event.name("complete_ota")
        event.params {
            param {
                key = outer.context.getString(R.string.fb_event_param_device_type)
                value = deviceType.toAnalyticsValue()
            }
            param {
                key = outer.context.getString(R.string.fb_event_param_starting_josl_version)
                // FirmwareVersion is turned into text with toString, so the logged value is
                // whatever that method renders.
                value = startingJoslVersion.toString()
            }
            param {
                key = outer.context.getString(R.string.fb_event_param_ending_josl_version)
                value = endingJoslVersion.toString()
            }
            param {
                key = outer.context.getString(R.string.fb_event_param_time_duration)
                value = null
            }
        }
    }
}
