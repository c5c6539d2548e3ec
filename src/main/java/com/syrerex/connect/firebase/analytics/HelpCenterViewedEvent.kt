/*
 * Describes the help-center-viewed event. Invoking it on an EventBuilder sets the event name and
 * attaches a params block built from this event, so the nested parameter classes can read
 * deviceType and the owner's context.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.analytics.CustomerSupportAnalytics
import com.syrerex.connect.firebase.params

class HelpCenterViewedEvent(
    val owner: CustomerSupportAnalytics,
    val deviceType: DeviceType
) : (EventBuilder) -> Unit {

    override fun invoke(event: EventBuilder): Unit = event.run {
        name("view_help_center")
        // Passing this event down lets the params and device-type param reach deviceType and owner
        // through their owner fields.
        params(HelpCenterViewedParams(this@HelpCenterViewedEvent))
    }
}
