/*
 * Builds the "start_ota" analytics event as a function over EventBuilder. Invoking it sets the
 * name and adds device type plus starting and ending josl versions, using the same resource-based
 * keys as complete_ota but without a duration param. Keys come from outer.context at invoke time,
 * and the versions are rendered with FirmwareVersion.toString.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.params
import com.syrerex.connect.firmware.FirmwareVersion
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.device.toAnalyticsValue

class OtaStartedEvent(
    val outer: OtaAnalytics,
    val deviceType: DeviceType,
    val startingJoslVersion: FirmwareVersion,
    val endingJoslVersion: FirmwareVersion
) : (EventBuilder) -> Unit {
    override fun invoke(event: EventBuilder) {
        event.name("start_ota")
        event.params {
            param {
                key = outer.context.getString(R.string.fb_event_param_device_type)
                value = deviceType.toAnalyticsValue()
            }
            param {
                key = outer.context.getString(R.string.fb_event_param_starting_josl_version)
                value = startingJoslVersion.toString()
            }
            param {
                key = outer.context.getString(R.string.fb_event_param_ending_josl_version)
                value = endingJoslVersion.toString()
            }
        }
    }
}
