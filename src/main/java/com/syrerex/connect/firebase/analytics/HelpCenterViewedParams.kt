/*
 * Adds the single device-type parameter to the help-center-viewed event and passes itself so that
 * parameter can reach the event.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class HelpCenterViewedParams(
    val owner: HelpCenterViewedEvent
) : (PARAMS) -> Unit {

    override fun invoke(params: PARAMS): Unit = params.run {
        param(HelpCenterViewedDeviceTypeParam(this@HelpCenterViewedParams))
    }
}
