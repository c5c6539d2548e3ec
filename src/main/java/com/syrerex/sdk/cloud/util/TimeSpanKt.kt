/*
 * Converts a TimeSpan to milliseconds.
 */
@file:JvmName("TimeSpanKt")

package com.syrerex.sdk.cloud.util

import java.util.concurrent.TimeUnit

private val ZERO = TimeSpan(0, TimeUnit.NANOSECONDS)

/**
 * Truncates, so 1500 microseconds gives 1.
 */
val TimeSpan.millis: Long
    get() = unit.toMillis(value)
