/*
 * Sets the cavity-temperature parameter of the notification-detail event, with its key resolved
 * through the NotificationAnalytics context.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class NotificationDetailCavityTempParam(
    val owner: NotificationDetailParams
) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) = param.run {
        key = owner.owner.owner.context.getString(R.string.fb_event_param_cavity_temp)
        // cavityTemperature is Int? on the event and is assigned as it is, so it may be null.
        value = owner.owner.cavityTemperature
    }
}
