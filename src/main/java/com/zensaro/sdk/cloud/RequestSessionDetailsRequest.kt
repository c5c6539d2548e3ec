package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.framework.Clock

/**
 * All behaviour is inherited from BaseRequest, built with the given clock.
 */
class RequestSessionDetailsRequest(clock: Clock) : BaseRequest(clock)
