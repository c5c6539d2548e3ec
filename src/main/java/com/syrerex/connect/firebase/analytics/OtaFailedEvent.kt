/*
 * Builds the "ota_failure" analytics event as a function over EventBuilder, recording the device
 * type and the given errorId alongside a duration param. Keys are read from string resources
 * through outer.context at invoke time.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.params
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.device.toAnalyticsValue

/**
 * Unlike the other OTA events here, this event name lives in a file-private constant rather than
 * inline.
 */
private const val OTA_FAILURE = "ota_failure"

class OtaFailedEvent(
    val outer: OtaAnalytics,
    val deviceType: DeviceType,
    val errorId: String
) : (EventBuilder) -> Unit {
    override fun invoke(event: EventBuilder) {
        event.name(OTA_FAILURE)
        event.params {
            param {
                key = outer.context.getString(R.string.fb_event_param_device_type)
                value = deviceType.toAnalyticsValue()
            }
            param {
                key = outer.context.getString(R.string.fb_event_param_error_id)
                // errorId is logged exactly as passed in.
                value = errorId
            }
            param {
                key = outer.context.getString(R.string.fb_event_param_time_duration)
                value = null
            }
        }
    }
}
