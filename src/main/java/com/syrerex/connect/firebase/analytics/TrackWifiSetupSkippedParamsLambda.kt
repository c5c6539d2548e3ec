/*
 * Takes a PARAMS value and calls its param once, passing a TrackWifiSetupSkippedParamLambda built
 * around this instance.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class TrackWifiSetupSkippedParamsLambda(
    val outer: TrackWifiSetupSkippedLambda
) : Function1<PARAMS, Unit> {
    override fun invoke(params: PARAMS) {
        params.param(TrackWifiSetupSkippedParamLambda(this))
    }
}
