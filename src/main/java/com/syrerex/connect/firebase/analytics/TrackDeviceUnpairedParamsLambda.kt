/*
 * Takes a PARAMS value and calls its param once, passing a TrackDeviceUnpairedParamLambda built
 * around this instance.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class TrackDeviceUnpairedParamsLambda(
    val outer: TrackDeviceUnpairedLambda
) : Function1<PARAMS, Unit> {
    override fun invoke(params: PARAMS) {
        params.param(TrackDeviceUnpairedParamLambda(this))
    }
}
