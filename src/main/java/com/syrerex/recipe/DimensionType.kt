/*
 * Turns dimension type text into enum values, ignoring letter case.
 */
package com.syrerex.recipe

enum class DimensionType {
    ENUM, BOOLEAN, RANGE, UNKNOWN;

    companion object {
        /**
         * Boolean is matched from "BOOL", not "BOOLEAN". Null or unmatched text gives UNKNOWN, so
         * "Bool" maps to BOOLEAN but "boolean" maps to UNKNOWN.
         */
        fun fromString(dimensionType: String?): DimensionType = when (dimensionType?.uppercase()) {
            "BOOL" -> BOOLEAN
            "ENUM" -> ENUM
            "RANGE" -> RANGE
            else -> UNKNOWN
        }
    }
}
