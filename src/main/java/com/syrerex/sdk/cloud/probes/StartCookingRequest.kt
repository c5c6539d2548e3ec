/*
 * Request type for starting a cook; it can only be constructed within this module, from a clock.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.sdk.cloud.BaseRequest
import com.syrerex.sdk.cloud.framework.Clock

class StartCookingRequest internal constructor(
    clock: Clock
) : BaseRequest(clock)
