package com.zensaro.model

import kotlin.math.roundToInt

enum class IRIntensity(val intensity: Int) {
    OFF(0),
    LOW(6),
    HIGH(12);

    companion object {
        /**
         * A null input falls through as zero and returns OFF.
         */
        fun fromIntensity(intensity: Int?): IRIntensity {
            return values().find { it.intensity == intensity } ?: run {
                // No exact level: scale the raw value down by 21.25 and pick the nearest level
                val estimatedIntensity = (intensity ?: 0) / 21.25f
                val estimatedSelection = estimatedIntensity.roundToInt()
                when {
                    // For example, 150 / 21.25 ≈ 7.06 rounds to 7, which is above LOW's 6, so
                    // HIGH; 128 gives 6, so LOW.
                    estimatedSelection > LOW.intensity -> HIGH
                    estimatedSelection <= 0 -> OFF
                    else -> LOW
                }
            }
        }
    }
}
