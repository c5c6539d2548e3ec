/*
 * A cook-cancelling request that adds nothing beyond BaseRequest, which it builds from the given
 * clock.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.BaseRequest
import com.zensaro.sdk.cloud.framework.Clock

internal class CancelCookingRequest(clock: Clock) : BaseRequest(clock)
