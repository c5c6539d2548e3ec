package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.BaseRequest

/**
 * Request returned when cancelling a SaberController cook session.
 */
internal class CancelCookRequest(
    clock: Clock,
) : BaseRequest(clock)
