/*
 * Defines the remove_cook_program analytics event. Invoke names the event and, in an inline params
 * block, adds five parameters keyed by string resources read through the analytics context. Unlike
 * the viewed event, the program id and probe number are nullable.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.params
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.R
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.device.DeviceType
import java.util.Locale

class RemoveCookProgramEvent(
    private val analytics: CookProgramAnalytics,
    private val deviceType: DeviceType,
    private val cookProgramId: String?,
    private val cookProgramTitle: String,
    private val probeNumber: Int?,
    private val cookProgramType: CookSessionType

) : (EventBuilder) -> Unit {

    override fun invoke(event: EventBuilder) {
        event.name("remove_cook_program")
        event.params {
            param {
                key = analytics.context.getString(R.string.fb_event_param_device_type)
                value = deviceType.toAnalyticsValue()
            }
            param {
                key = analytics.context.getString(R.string.fb_event_param_cook_program_id)
                // The safe call keeps a null id as null instead of throwing. Otherwise the id is
                // upper-cased with the invariant locale, so "ab12" becomes "AB12".
                value = cookProgramId?.uppercase()
            }
            param {
                key = analytics.context.getString(R.string.fb_event_param_cook_program_title)
                value = cookProgramTitle
            }
            param {
                key = analytics.context.getString(R.string.fb_event_param_probe_number_param)
                // The nullable Int is assigned directly, with no conversion to text.
                value = probeNumber
            }
            param {
                key = analytics.context.getString(R.string.fb_event_param_cook_program_type)
                value = cookProgramType.value
            }
        }
    }
}
