/*
 * Defines the analytics event logged when a cook program is viewed. Invoking it with an
 * EventBuilder sets the event name, then passes an inner params builder that adds four key/value
 * pairs. Each key is read from Android string resources through the analytics context.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.params
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.R
import com.syrerex.connect.firebase.PARAMS
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.device.DeviceType
import java.util.Locale

class CookProgramViewedEvent(
    val analytics: CookProgramAnalytics,
    val deviceType: DeviceType,
    val cookProgramId: String,
    val cookProgramTitle: String,
    val cookProgramType: CookSessionType
) : (EventBuilder) -> Unit {

    override fun invoke(event: EventBuilder) {
        event.name("view_cook_program")
        event.params(CookProgramViewedParams())
    }

    /**
     * This is an inner class so it can read the outer instance's analytics and constructor values.
     * It is handed to event.params as the function that fills in PARAMS.
     */
    private inner class CookProgramViewedParams : (PARAMS) -> Unit {

        override fun invoke(params: PARAMS) {
            params.param {
                key = analytics.context.getString(R.string.fb_event_param_device_type)
                value = deviceType.toAnalyticsValue()
            }
            params.param {
                key = analytics.context.getString(R.string.fb_event_param_cook_program_id)
                // Kotlin's uppercase() uses the invariant locale, so an id such as "ab12" is
                // logged as "AB12" whatever the device language is.
                value = cookProgramId.uppercase()
            }
            params.param {
                key = analytics.context.getString(R.string.fb_event_param_cook_program_title)
                value = cookProgramTitle
            }
            params.param {
                key = analytics.context.getString(R.string.fb_event_param_cook_program_type)
                // Logs cookProgramType's value property rather than the object itself.
                value = cookProgramType.value
            }
        }
    }
}
