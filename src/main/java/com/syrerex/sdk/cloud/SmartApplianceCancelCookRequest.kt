/*
 * A cancel-cook request that adds nothing to BaseRequest beyond passing the clock along.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.framework.Clock

internal class SmartApplianceCancelCookRequest(
    clock: Clock
) : BaseRequest(clock)
