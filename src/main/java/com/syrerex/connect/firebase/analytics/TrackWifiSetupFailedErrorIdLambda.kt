/*
 * Fills one ParamBuilder with the error id string resource as its name and the event's errorId as
 * its value, typed Any and passed through unconverted.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.R

class TrackWifiSetupFailedErrorIdLambda(
    val outer: TrackWifiSetupFailedParamsLambda
) : Function1<ParamBuilder, Unit> {
    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.tracker.context.getString(R.string.fb_event_param_error_id)
        param.value = outer.outer.errorId
    }
}
