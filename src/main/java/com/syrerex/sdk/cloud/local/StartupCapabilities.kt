/*
 * Runs startup steps in sequence: capabilities, then auth token, then cook-target observation.
 */
package com.syrerex.sdk.cloud.local

internal suspend fun startupCapabilities(controller: LocalApplianceController) {
    controller.fetchApplianceCapabilitiesWithRetry()
    controller.fetchAuthTokenWithRetry()
    controller.startObservingCookTargetChanges()
}
