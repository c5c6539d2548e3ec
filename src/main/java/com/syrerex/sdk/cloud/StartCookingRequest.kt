/*
 * A BaseRequest subclass with no members of its own; the Clock goes straight to BaseRequest.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.framework.Clock

class StartCookingRequest(clock: Clock) : BaseRequest(clock)
