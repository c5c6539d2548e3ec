/*
 * Builds the analytics event recorded when a single step of a cook program is previewed. It
 * carries six params: the device type, the program id and title, the step title and id, and the
 * program type. Calling an instance with an EventBuilder sets the event name first and then adds
 * the params in that order. Each key is resolved from string resources through the context held by
 * analytics, so the keys reflect the resources available at call time. The values come from the
 * fields captured at construction.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.params
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.R
import com.syrerex.connect.firebase.analytics.model.CookSessionType
import com.syrerex.connect.models.device.DeviceType
import java.util.Locale

class CookProgramAnalyticsTrackCookProgramStepPreviewed1(
  val analytics: CookProgramAnalytics,
  val deviceType: DeviceType,
  val cookProgramId: String?,
  val cookProgramTitle: String?,
  val cookProgramStepTitle: String?,
  val cookProgramStepId: String?,
  val cookProgramType: CookSessionType
) : Function1<EventBuilder, kotlin.Unit>
{
  override fun invoke(event: EventBuilder) {
    // The event name is a fixed literal here, while every param key is read from resources.
    event.name("preview_cook_program_step")
    event.params {
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramStepPreviewed1.analytics.context.getString(R.string.fb_event_param_device_type)
                    value = this@CookProgramAnalyticsTrackCookProgramStepPreviewed1.deviceType.toAnalyticsValue()
                }
                
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramStepPreviewed1.analytics.context.getString(R.string.fb_event_param_cook_program_id)
                    // Only the program id is uppercased. For example, program id "ab" and step id
                    // "s1" are sent as "AB" and "s1".
                    value = this@CookProgramAnalyticsTrackCookProgramStepPreviewed1.cookProgramId?.uppercase()
                }
                
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramStepPreviewed1.analytics.context.getString(R.string.fb_event_param_cook_program_title)
                    value = this@CookProgramAnalyticsTrackCookProgramStepPreviewed1.cookProgramTitle
                }
                
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramStepPreviewed1.analytics.context.getString(R.string.fb_event_param_cook_program_step_title)
                    // The step title is passed as is, so a null title gives a null value.
                    value = this@CookProgramAnalyticsTrackCookProgramStepPreviewed1.cookProgramStepTitle
                }
                
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramStepPreviewed1.analytics.context.getString(R.string.fb_event_param_cook_program_step_id)
                    // The step id is not uppercased, unlike cookProgramId, so its original case
                    // reaches the event.
                    value = this@CookProgramAnalyticsTrackCookProgramStepPreviewed1.cookProgramStepId
                }
                
      param {
                    key = this@CookProgramAnalyticsTrackCookProgramStepPreviewed1.analytics.context.getString(R.string.fb_event_param_cook_program_type)
                    // cookProgramType is not nullable, so its value property is read directly.
                    value = this@CookProgramAnalyticsTrackCookProgramStepPreviewed1.cookProgramType.value
                }
                
    }
  }
}
