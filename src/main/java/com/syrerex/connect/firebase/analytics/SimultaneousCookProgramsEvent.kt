/*
 * Builds the simultaneous_cook_programs analytics event. Invoke names the event and adds the
 * device type plus one parameter holding the short titles of the programs together.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.params
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.R
import com.syrerex.connect.models.device.DeviceType

class SimultaneousCookProgramsEvent(
    private val analytics: CookProgramAnalytics,
    private val deviceType: DeviceType,
    private val cookProgramShortTitles: List<String>
) : (EventBuilder) -> Unit {

    override fun invoke(event: EventBuilder) {
        event.name("simultaneous_cook_programs")
        event.params {
            param {
                key = analytics.context.getString(R.string.fb_event_param_device_type)
                value = deviceType.toAnalyticsValue()
            }
            param {
                key = analytics.context.getString(R.string.fb_event_param_cook_program_short_title)
                // The titles are flattened into one string, so ["Brisket", "Ribs"] becomes
                // "Brisket | Ribs", and a single title is logged with no separator.
                value = cookProgramShortTitles.joinToString(separator = " | ")
            }
        }
    }
}
