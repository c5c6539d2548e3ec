package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.framework.Clock

/**
 * The oven does not support timer requests.
 */
class SetTimerRequest (clock: Clock): BaseRequest(clock)
