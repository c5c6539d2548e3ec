/*
 * Base for appliance controller requests, stamping each with clock uptime at construction.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import com.zensaro.sdk.cloud.framework.Clock

abstract class BaseRequest(clock: Clock): ApplianceController.Request {

    private val createdAt = clock.uptimeMillis()
}
