/*
 * Holds a signed duration split into hours, minutes, seconds and nanoseconds, with equality over
 * all five fields and a fixed-width signed text form. Because the constructor is private,
 * instances can only be created by code inside the class or its companion.
 */
package com.syrerex.util

import java.util.concurrent.TimeUnit

internal class DurationParts
    private constructor(
        private val negative: Boolean,
        private val hours: Int,
        private val minutes: Int,
        private val seconds: Int,
        private val nanos: Int,
    ) {
        // Truncates toward zero and uses nanos alone, so 1_999_999 nanos gives 1 ms.
        val millis = TimeUnit.NANOSECONDS.toMillis(nanos.toLong()).toInt()

        companion object {}

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (javaClass != other?.javaClass) {
                return false
            }

            other as DurationParts

            if (negative != other.negative) {
                return false
            }
            if (hours != other.hours) {
                return false
            }
            if (minutes != other.minutes) {
                return false
            }
            if (seconds != other.seconds) {
                return false
            }
            if (nanos != other.nanos) {
                return false
            }

            return true
        }

        // Combines the same five fields that equals compares with multiplier 31, so equal
        // instances hash equally.
        override fun hashCode(): Int {
            var result = negative.hashCode()
            result = 31 * result + hours
            result = 31 * result + minutes
            result = 31 * result + seconds
            result = 31 * result + nanos
            return result
        }

        override fun toString(): String {
            val sign = if (negative) "-" else "+"
            // For example, hours 1, minutes 2, seconds 3 and nanos 500 render as
            // +01:02:03.000000500, with the sign taken from the flag.
            val value = String.format("%02d:%02d:%02d.%09d", hours, minutes, seconds, nanos)

            return "$sign$value"
        }
    }
