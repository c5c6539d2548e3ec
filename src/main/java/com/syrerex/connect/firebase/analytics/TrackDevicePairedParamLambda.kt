package com.syrerex.connect.firebase.analytics

import app.shared.analytics.events.Param
import app.util.extensions.analytics.toParamValue
import com.syrerex.connect.R

class TrackDevicePairedParamLambda(
    val outer: TrackDevicePairedParamsLambda
) : Function1<Param, Unit> {
    override fun invoke(param: Param) {
        // The key is a string resource, looked up through the tracker's context on every invoke.
        param.name = outer.outer.tracker.context.getString(R.string.fb_event_param_device_type)
        param.value = outer.outer.deviceType.toParamValue()
    }
}
