/*
 * Another request type that just passes its Clock to BaseRequest.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.BaseRequest
import com.syrerex.sdk.cloud.framework.Clock

internal class SetTimerRequest3(clock: Clock) : BaseRequest(clock)
