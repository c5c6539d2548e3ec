package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.BaseRequest

/**
 * The oven does not support timer requests.
 */
class SetTimerRequest (clock: Clock): BaseRequest(clock)
