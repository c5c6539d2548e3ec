/*
 * Converts a TimeSpan's amount to whole milliseconds through its TimeUnit, truncating any
 * fraction.
 */
package com.zensaro.sdk.cloud.util

import java.util.concurrent.TimeUnit

private val ZERO: TimeSpan = TimeSpan(0,  TimeUnit.NANOSECONDS)

internal fun TimeSpan.millis(): Long {
  return this.unit.toMillis(this.amount)
}
