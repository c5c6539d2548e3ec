/*
 * Defines a 30 second session timeout for this package.
 */
package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.util.TimeSpan
import java.util.concurrent.TimeUnit

internal val sessionTimeout = TimeSpan(30L, TimeUnit.SECONDS)
