/*
 * Adds two parameters in order, device type first and then error id, passing this object to each
 * so both can reach the failed event lambda's fields.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class TrackWifiSetupFailedParamsLambda(
    val outer: TrackWifiSetupFailedLambda
) : Function1<PARAMS, Unit> {
    override fun invoke(PARAMS: PARAMS) {
        PARAMS.param(TrackWifiSetupFailedParamLambda(this))
        PARAMS.param(TrackWifiSetupFailedErrorIdLambda(this))
    }
}
