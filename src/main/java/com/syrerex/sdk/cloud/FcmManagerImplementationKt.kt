/*
 * Shared logger and the 60-second server timeout for token registration.
 */
package com.syrerex.sdk.cloud

import org.lighthousegames.logging.logging
import com.syrerex.sdk.cloud.util.TimeSpan
import java.util.concurrent.TimeUnit

internal val log = logging()

internal val timeout =
    TimeSpan(60, TimeUnit.SECONDS)
