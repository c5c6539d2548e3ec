/*
 * A deferred logging action that writes a cooking-status change line tagged with the appliance id.
 * Callers run it by invoking the instance as a function.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import com.zensaro.sdk.cloud.util.toLoggableString
import my.b_2

/**
 * Logger block for cookingStatusChanged
 */
internal class CookingStatusChangedLog(
    private val impl: ApplianceRepositoryImpl,
    private val status: ApplianceController.ApplianceCookStatus
) : () -> Unit {
    override fun invoke() {
        val log = ApplianceRepositoryImpl.log
        // The message, including toLoggableString, is built only when this check passes.
        if (b_2.a.g()) {
            log.g(
                log.e(),
                "[${impl.applianceId}] cookingStatusChanged: ${status.toLoggableString()}"
            )
        }
    }
}
