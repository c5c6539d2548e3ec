/*
 * Maps a numeric infrared level to OFF, LOW or HIGH.
 */
package com.syrerex.model

enum class IRIntensity(val level: Int) {
    OFF(0), LOW(1), HIGH(2);

    companion object {
        fun fromIntensity(intensity: Int?): IRIntensity {
            entries.find { intensity != null && it.level == intensity }?.let { return it }
            // A null level counts as 0, and levels that match no entry are clamped: 5 gives HIGH
            // and -3 gives OFF.
            val level = intensity ?: 0
            return when {
                level > LOW.level -> HIGH
                level > 0 -> LOW
                else -> OFF
            }
        }
    }
}
