/*
 * Request type that only hands its clock to BaseRequest.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.BaseRequest
import com.syrerex.sdk.cloud.framework.Clock

class PrimitiveCookRequest internal constructor(
    clock: Clock,
) : BaseRequest(clock)
