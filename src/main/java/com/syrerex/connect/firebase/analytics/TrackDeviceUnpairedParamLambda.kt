/*
 * Sets one ParamBuilder's name from a string resource looked up with the tracker's context and its
 * value from deviceType.toAnalyticsValue(), reaching both through outer.outer.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.R

class TrackDeviceUnpairedParamLambda(
    val outer: TrackDeviceUnpairedParamsLambda
) : Function1<ParamBuilder, Unit> {
    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.tracker.context.getString(R.string.fb_event_param_device_type)
        param.value = outer.outer.deviceType.toAnalyticsValue()
    }
}
