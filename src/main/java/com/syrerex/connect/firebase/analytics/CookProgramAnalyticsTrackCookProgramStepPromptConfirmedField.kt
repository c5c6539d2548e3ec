/*
 * Fills a single ParamBuilder with the device type entry. The key comes from string resources via
 * the context at parent.parent.analytics, and the value from parent.parent's device type.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.R

class CookProgramAnalyticsTrackCookProgramStepPromptConfirmedField(
  val parent: CookProgramStepPromptConfirmedParams
) : Function1<ParamBuilder, kotlin.Unit>
{
  override fun invoke(param: ParamBuilder) {
    param.key = this@CookProgramAnalyticsTrackCookProgramStepPromptConfirmedField.parent.parent.analytics.context.getString(R.string.fb_event_param_device_type)
    param.value = this@CookProgramAnalyticsTrackCookProgramStepPromptConfirmedField.parent.parent.deviceType.toAnalyticsValue()
  }
}
