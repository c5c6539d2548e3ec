/*
 * Subclasses BaseRequest with no members of its own, only passing the clock through.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.framework.Clock

internal class SmartApplianceTimerRequest1(clock: Clock) : BaseRequest(clock)
