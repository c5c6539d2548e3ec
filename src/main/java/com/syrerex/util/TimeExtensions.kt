/*
 * Converts Duration and Instant values to fractional seconds or days as Double, splits fractional
 * seconds back into a (seconds, nanos) pair, and formats instants in the default zone and locale.
 */
package com.syrerex.util

import java.math.BigDecimal
import java.math.BigInteger
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Z prints the zone offset, for example +0100.
 */
private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

fun toFractionalSeconds(seconds: Long, nanos: Int): Double {
    return seconds + (nanos / TimeUnit.SECONDS.toNanos(1).toDouble())
}

fun Duration.durationToFractionalSeconds() = toFractionalSeconds(seconds, nano)

fun Instant.instantToFractionalSeconds() = toFractionalSeconds(epochSecond, nano)

fun Instant.instantToFractionalDays(): Double {
    // Ignores the nano part and divides by 86400, so epochSecond 129600 gives 1.5.
    return epochSecond / (24 * 60 * 60).toDouble()
}

// Values above Long.MAX_VALUE are capped so they stay positive as signed millis
fun ULong.millisToDuration(): Duration {
    return Duration.ofMillis(coerceAtMost(Long.MAX_VALUE.toULong()).toLong())
}

fun fractionalSecondsToTimestamp(fractionalSeconds: Double): Pair<Long, Int> {
    // Parsing the decimal string avoids binary rounding noise. 1.5 becomes 1500000000, and the
    // remainder 500000000 is the nanos. Negative input gives negative nanos.
    val nanos = BigDecimal(fractionalSeconds.toString())
        .movePointRight(9)
        .toBigInteger()
        .rem(BigInteger.TEN.pow(9))
        .toInt()
    // toLong truncates toward zero, which matches the sign of the nanos above.
    return fractionalSeconds.toLong() to nanos
}

fun Instant.formatInstant(): String {
    return formatter
        .withLocale(Locale.getDefault())
        .withZone(ZoneId.systemDefault())
        .format(this)
}
