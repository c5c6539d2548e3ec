/*
 * Builds the analytics event for a started cook program. It follows the same pattern as the
 * prep-skipped event and adds the probe number as a fifth param. An instance holds the device
 * type, program id, title, probe number and program type. Invoking it with an EventBuilder names
 * the event and adds the params in a fixed order. Keys are resolved from string resources through
 * analytics' context on each invocation, and the values come straight from the captured fields.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.params
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.R
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.device.DeviceType
import java.util.Locale

class CookProgramAnalyticsTrackCookProgramStarted1(
  val analytics: CookProgramAnalytics,
  val deviceType: DeviceType,
  val cookProgramId: String?,
  val cookProgramTitle: String?,
  val probeNumber: Int?,
  val cookProgramType: CookSessionType
) : Function1<EventBuilder, kotlin.Unit>
{
  override fun invoke(event: EventBuilder) {
    event.name("cook_program_started")
    event.params {
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramStarted1.analytics.context.getString(R.string.fb_event_param_device_type)
                    value = this@CookProgramAnalyticsTrackCookProgramStarted1.deviceType.toAnalyticsValue()
                }
                
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramStarted1.analytics.context.getString(R.string.fb_event_param_cook_program_id)
                    // The id is uppercased without regard to locale, so "ab12" is sent as "AB12".
                    // A null id yields a null value.
                    value = this@CookProgramAnalyticsTrackCookProgramStarted1.cookProgramId?.uppercase()
                }
                
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramStarted1.analytics.context.getString(R.string.fb_event_param_cook_program_title)
                    value = this@CookProgramAnalyticsTrackCookProgramStarted1.cookProgramTitle
                }
                
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramStarted1.analytics.context.getString(R.string.fb_event_param_probe_number_param)
                    // probeNumber is passed as a nullable Int with no conversion. A null probe
                    // number becomes a null value, and 2 stays the integer 2 rather than a string.
                    value = this@CookProgramAnalyticsTrackCookProgramStarted1.probeNumber
                }
                
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramStarted1.analytics.context.getString(R.string.fb_event_param_cook_program_type)
                    // cookProgramType cannot be null, so this param always receives its value
                    // property.
                    value = this@CookProgramAnalyticsTrackCookProgramStarted1.cookProgramType.value
                }
                
    }
  }
}
