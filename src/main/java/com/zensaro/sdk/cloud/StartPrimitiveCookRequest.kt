/*
 * A BaseRequest subtype with no members of its own, built from a clock.
 */
package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.framework.Clock

class StartPrimitiveCookRequest(clock: Clock) : BaseRequest(clock)
