/*
 * Describes the event sent when cook program prep is completed. Invoking it on an EventBuilder
 * sets the event name and attaches a params builder wrapped around this instance.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.params
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.device.DeviceType

class CookProgramPrepCompleted(
    val analytics: CookProgramAnalytics,
    val deviceType: DeviceType,
    val cookProgramId: String?,
    val cookProgramTitle: String?,
    val cookProgramType: CookSessionType
) : Function1<EventBuilder, Unit> {
    override fun invoke(event: EventBuilder) {
        event.name("completed_cook_program_prep")
        // Passing this lets each param class read these fields later through outer.outer.
        event.params(CookProgramPrepCompletedParams(this))
    }
}
