/*
 * Describes the notification-detail analytics event. Invoking it sets the event name and attaches
 * a params block built from this event, so its three parameter classes can read deviceType,
 * cavityTemperature and the owner's context.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.analytics.NotificationAnalytics
import com.syrerex.connect.firebase.params

class NotificationDetailEvent(
    val owner: NotificationAnalytics,
    val deviceType: DeviceType,
    val cavityTemperature: Int?
) : (EventBuilder) -> Unit {

    override fun invoke(event: EventBuilder): Unit = event.run {
        name("view_notification_detail")
        // The params block receives this event, and its parameters reach the event's fields from
        // it.
        params(NotificationDetailParams(this@NotificationDetailEvent))
    }
}
