package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.framework.Clock

/**
 * Request returned when cancelling a SaberController cook session.
 */
internal class CancelCookRequest(
    clock: Clock,
) : BaseRequest(clock)
