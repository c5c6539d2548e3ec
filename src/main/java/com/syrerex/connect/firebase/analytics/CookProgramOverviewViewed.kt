/*
 * Describes the event sent when a cook program overview is viewed. Invoking it on an EventBuilder
 * names the event and attaches a params builder wrapped around this instance.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.params
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.device.DeviceType

class CookProgramOverviewViewed(
    val analytics: CookProgramAnalytics,
    val deviceType: DeviceType,
    val cookProgramId: String?,
    val cookProgramTitle: String?,
    val cookProgramType: CookSessionType
) : Function1<EventBuilder, Unit> {
    override fun invoke(event: EventBuilder) {
        event.name("view_cook_program_overview")
        // Passing this lets every param class read these constructor fields later through
        // outer.outer.
        event.params(CookProgramOverviewViewedParams(this))
    }
}
