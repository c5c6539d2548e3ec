/*
 * Holds the shared logger and the 60 second limit updateServerRecord puts on each server token
 * update.
 */
package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.util.TimeSpan
import java.util.concurrent.TimeUnit
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

internal val log: KmLog = logging()
internal val serverTimeout = TimeSpan(60L, TimeUnit.SECONDS)
