/*
 * Attaches the three notification-detail parameters. Each one gets this object, so it can reach
 * the event's fields and the analytics context through its owner chain.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class NotificationDetailParams(
    val owner: NotificationDetailEvent
) : (PARAMS) -> Unit {

    override fun invoke(params: PARAMS): Unit = params.run {
        // Parameters are added in this order: device type, cavity temperature, then error id.
        param(NotificationDetailDeviceTypeParam(this@NotificationDetailParams))
        param(NotificationDetailCavityTempParam(this@NotificationDetailParams))
        param(NotificationDetailErrorIdParam(this@NotificationDetailParams))
    }
}
