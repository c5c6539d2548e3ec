package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

/**
 * Sets the error-id parameter of the notification-detail event, with the key resolved from a
 * string resource through the NotificationAnalytics context.
 */
class NotificationDetailErrorIdParam(
    val owner: NotificationDetailParams
) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) = param.run {
        key = owner.owner.owner.context.getString(R.string.fb_event_param_error_id)
        value = null as? String
    }
}
