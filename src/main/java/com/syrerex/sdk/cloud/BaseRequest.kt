/*
 * Abstract base for appliance controller requests that reads the clock's uptime once at
 * construction.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.sdk.cloud.framework.Clock

abstract class BaseRequest(
    clock: Clock
) : ApplianceController.Request {

    private val createdAt: Long = clock.uptimeMillis()
}
