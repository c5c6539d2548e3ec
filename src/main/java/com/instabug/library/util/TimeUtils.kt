package com.instabug.library.util

import java.util.concurrent.TimeUnit

/** Clock readings and time arithmetic used across the SDK. */
object TimeUtils {
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** Wall-clock time in milliseconds. */
    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()

    /** Wall-clock time in microseconds. */
    @JvmStatic
    fun currentTimeStampMicroSeconds(): Long = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())

    @JvmStatic
    fun nanoTime(): Long = System.nanoTime()

    /** True when more than [periodMillis] has passed since [sinceMillis]. */
    @JvmStatic
    fun hasXHoursPassed(sinceMillis: Long, periodMillis: Long): Boolean =
        System.currentTimeMillis() - sinceMillis > periodMillis

    /** [months] months of 30 days, in milliseconds. */
    @JvmStatic
    fun monthToMillis(months: Int): Long = TimeUnit.DAYS.toMillis(30L * months)
}
