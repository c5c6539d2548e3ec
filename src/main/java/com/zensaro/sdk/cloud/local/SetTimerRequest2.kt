package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.BaseRequest
import com.zensaro.sdk.cloud.framework.Clock

/**
 * A BaseRequest subclass adding no members; only this module constructs it.
 */
class SetTimerRequest2 internal constructor(clock: Clock) : BaseRequest(clock)
