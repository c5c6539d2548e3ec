/*
 * Names recipe step kinds, each matching one or more raw type strings. fromType returns the first
 * entry listing the given string, so "cook_grill" yields COOK, and null or unmatched input yields
 * UNKNOWN.
 */
package com.syrerex.recipe

enum class StepType(
    vararg val types: String,
) {
    TIP_SUMMARY("tip_summary"),
    TIP("tip"),
    PREPARATION("preparation"),
    COOK("cook_oven", "cook_grill"),
    REST("rest"),
    EXTENSION("extension"),
    SERVING("serving"),
    REFERENCE("reference"),
    PROBE_SELECTION("probe_selection"),
    UNKNOWN("unknown"),
    ;

    fun isCookOrRest(): Boolean = this == REST || this == COOK

    companion object {
        fun fromType(type: String?): StepType {
            return entries.firstOrNull { it.types.contains(type) } ?: UNKNOWN
        }
    }
}
