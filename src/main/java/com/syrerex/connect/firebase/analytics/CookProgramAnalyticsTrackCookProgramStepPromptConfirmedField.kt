package com.syrerex.connect.firebase.analytics

import app.analytics.event.dsl.ParamBuilder
import app.helpers.tracking.extensions.toAnalyticsValue
import com.syrerex.connect.R

/**
 * Fills one device-type parameter. It reaches the analytics context and device type through two
 * levels of parent.
 */
class CookProgramAnalyticsTrackCookProgramStepPromptConfirmedField(
  val parent: CookProgramAnalyticsTrackCookProgramStepPromptConfirmedParams
) : Function1<ParamBuilder, kotlin.Unit>
{
  override fun invoke(param: ParamBuilder) {
    param.key = this@CookProgramAnalyticsTrackCookProgramStepPromptConfirmedField.parent.parent.analytics.context.getString(R.string.fb_event_param_device_type)
    param.value = this@CookProgramAnalyticsTrackCookProgramStepPromptConfirmedField.parent.parent.deviceType.toAnalyticsValue()
  }
}
