package com.syrerex.sdk.cloud.probes

import com.syrerex.sdk.cloud.BaseRequest
import com.syrerex.sdk.cloud.framework.Clock

/**
 * Adds no behaviour of its own; the clock goes straight to BaseRequest.
 */
internal class PortableController_cancelCooking_3(clock: Clock) : BaseRequest(clock)
