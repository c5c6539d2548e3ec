package com.syrerex.connect.firebase.analytics

import app.shared.analytics.events.Param
import com.syrerex.connect.R

class TrackWifiSetupFailedErrorIdLambda(
    val outer: TrackWifiSetupFailedParamsLambda
) : Function1<Param, Unit> {
    override fun invoke(param: Param) {
        param.name = outer.outer.tracker.context.getString(R.string.fb_event_param_error_id)
        // errorId is stored as is, while deviceType goes through toParamValue first.
        param.value = outer.outer.errorId
    }
}
