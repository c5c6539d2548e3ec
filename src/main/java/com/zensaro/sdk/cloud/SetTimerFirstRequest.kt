/*
 * A memberless BaseRequest subtype; its constructor just hands over the clock.
 */
package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.BaseRequest

class SetTimerFirstRequest(clock: Clock) : BaseRequest(clock)
