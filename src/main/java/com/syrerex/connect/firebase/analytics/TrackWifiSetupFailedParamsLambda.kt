/*
 * Takes a PARAMS value and calls its param twice, first with a TrackWifiSetupFailedParamLambda and
 * then with a TrackWifiSetupFailedErrorIdLambda, each built around this instance.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class TrackWifiSetupFailedParamsLambda(
    val outer: TrackWifiSetupFailedLambda
) : Function1<PARAMS, Unit> {
    override fun invoke(params: PARAMS) {
        params.param(TrackWifiSetupFailedParamLambda(this))
        params.param(TrackWifiSetupFailedErrorIdLambda(this))
    }
}
