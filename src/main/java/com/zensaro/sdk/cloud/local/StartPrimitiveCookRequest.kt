/*
 * A BaseRequest subclass adding no members; only this module constructs it.
 */
package com.zensaro.sdk.cloud.local

import com.syrerex.sdk.cloud.BaseRequest
import com.syrerex.sdk.cloud.framework.Clock

class StartPrimitiveCookRequest internal constructor(clock: Clock) : BaseRequest(clock)
