/*
 * On READY, starts the status poller and then runs the startup steps on the IO dispatcher; every
 * other status cancels the poller.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.messaging.Messaging
import kotlinx.coroutines.withContext

internal suspend fun startupStatus(status: Messaging.Status, controller: LocalApplianceController) {
    if (status == Messaging.Status.READY) {
        controller.startFetchStatusPoller()
        withContext(controller.dispatcherProvider.io()) {
            startupCapabilities(controller)
        }
    } else {
        controller.cancelFetchStatusPoller()
    }
}
