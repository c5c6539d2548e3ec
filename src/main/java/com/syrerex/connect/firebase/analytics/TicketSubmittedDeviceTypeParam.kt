/*
 * Sets the device-type parameter of the ticket-submitted event, walking back through its owners
 * for both the key and the value.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.models.device.toAnalyticsValue

class TicketSubmittedDeviceTypeParam(
    val owner: TicketSubmittedParams
) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) = param.run {
        // owner.owner.owner is the CustomerSupportAnalytics, whose context resolves the key
        // resource.
        key = owner.owner.owner.context.getString(R.string.fb_event_param_device_type)
        value = owner.owner.deviceType.toAnalyticsValue()
    }
}
