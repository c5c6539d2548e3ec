package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.messaging.Messaging
import com.syrerex.sdk.cloud.util.Logr

/**
 * Lambda function that wraps a simple status logging in the messaging
 * connection status callback.
 */
private object MessagingStatusLogger:(Messaging.Status) -> Unit {

    /** Convenient invocation syntax.  */
    override fun invoke(status: Messaging.Status) {
        // Log status changes
        Logr.logDebug("OvenController", "Messaging connection status: $status")
    }
}
