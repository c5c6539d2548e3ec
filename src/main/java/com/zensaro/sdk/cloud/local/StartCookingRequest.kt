/*
 * A BaseRequest subclass adding no members; only this module constructs it.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.BaseRequest
import com.zensaro.sdk.cloud.framework.Clock

class StartCookingRequest internal constructor(clock: Clock) : BaseRequest(clock)
