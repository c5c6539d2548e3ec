/*
 * Converts Instants and Durations to fractional seconds or days, splits seconds back into whole
 * seconds and nanoseconds, and clamps unsigned millisecond counts.
 */
package com.zensaro.util

import java.math.BigDecimal
import java.math.BigInteger
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit

fun Instant.toEpochDays() = epochSecond / 86_400.0

fun Duration.durationToSeconds() = 
    seconds.toFractionalSeconds(nano)
fun Instant.instantToSeconds() = 
    epochSecond.toFractionalSeconds(nano)

fun fromFractionalSeconds(fractionalSeconds: Double) = run {
    // Shifts the decimal point nine places and keeps only the part below one second; for example,
    // 1.5 yields nano 500000000.
    val nano = fractionalSeconds.toBigDecimal()
        .movePointRight(9).toBigInteger()
        .rem(10.toBigInteger().pow(9)).toInt()
    fractionalSeconds.toLong() to nano
}

fun Long.toFractionalSeconds(nano: Int) = 
    this + nano.toDouble() / TimeUnit.SECONDS.toNanos(1)
 
fun ULong.fromMilliseconds() = Duration.ofMillis(this.coerceAtMost(Long.MAX_VALUE.toULong()).toLong())
