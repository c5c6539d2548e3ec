/*
 * Reports a support call as one analytics event, built from this instance and the device type and
 * sent through the tracker.
 */
package com.syrerex.connect.firebase.analytics

import android.content.Context
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.firebase.event
import com.syrerex.connect.models.device.DeviceType

/** Contacts with customer support. */
class CustomerSupportAnalytics(val context: Context, private val tracker: AnalyticsTracker) {

    fun trackSupportCalled(deviceType: DeviceType) = tracker.track(event(SupportCalledEvent(this, deviceType)))
}
