/*
 * Builds the analytics event recorded when cook program prep is skipped. An instance captures the
 * device type and program details, and calling it with an EventBuilder sets the event name and
 * then adds four key/value params. Each key is looked up in string resources through the context
 * held by analytics when the call runs, so the captured fields supply only the values.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.params
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.R
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.device.DeviceType
import java.util.Locale

class CookProgramAnalyticsTrackCookProgramPrepSkipped1(
  val analytics: CookProgramAnalytics,
  val deviceType: DeviceType,
  val cookProgramId: String?,
  val cookProgramTitle: String?,
  val cookProgramType: CookSessionType
) : Function1<EventBuilder, kotlin.Unit>
{
  /**
   * The name is set before the params block. Params go in a fixed order: device type, program id,
   * program title, program type.
   */
  override fun invoke(event: EventBuilder) {
    event.name("skip_cook_program_prep")
    event.params {
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramPrepSkipped1.analytics.context.getString(R.string.fb_event_param_device_type)
                    value = this@CookProgramAnalyticsTrackCookProgramPrepSkipped1.deviceType.toAnalyticsValue()
                }
                
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramPrepSkipped1.analytics.context.getString(R.string.fb_event_param_cook_program_id)
                    // Kotlin's uppercase() does not depend on the default locale, so "ab12"
                    // becomes "AB12". A null id stays null through ?. and does not throw.
                    value = this@CookProgramAnalyticsTrackCookProgramPrepSkipped1.cookProgramId?.uppercase()
                }
                
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramPrepSkipped1.analytics.context.getString(R.string.fb_event_param_cook_program_title)
                    // The title goes through unchanged, so a null title is passed as null and its
                    // case is kept as is.
                    value = this@CookProgramAnalyticsTrackCookProgramPrepSkipped1.cookProgramTitle
                }
                
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramPrepSkipped1.analytics.context.getString(R.string.fb_event_param_cook_program_type)
                    // cookProgramType is not nullable, so this param always gets its value
                    // property.
                    value = this@CookProgramAnalyticsTrackCookProgramPrepSkipped1.cookProgramType.value
                }
                
    }
  }
}
