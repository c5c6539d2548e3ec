/*
 * Maps cook mode strings to enum values. fromMode scans the values in declaration order for an
 * exact, case-sensitive match on mode. It returns UNKNOWN for null or unmatched input.
 */
package com.syrerex.recipe

enum class RecipeCookMode(val mode: String) {
    UNKNOWN("unknown"), // used when the received mode is not recognised
    PREHEAT("preheat"),
    PREHEAT_AND_HOLD("preheat_and_hold"),
    GRILL("grill"),
    SMOKE_BOOST("smoke_boost"),
    CYCLIC_CURVE("cyclic_curve"),
    AIR_FRY("air_fry"),
    AIR_FRY_FRESH("air_fry_fresh"),
    BAKE_STANDARD("bake_standard"),
    BAKE_CONVECTION("bake_convection"),
    /**
     * The mode string here is broil_high, so fromMode("broil") returns UNKNOWN rather than BROIL.
     */
    BROIL("broil_high"),
    BROIL_LOW("broil_low"),
    DEHYDRATE("dehydrate"),
    PROOF("proof"),
    REHEAT("reheat"),
    ROAST_STANDARD("roast_standard"),
    ROAST_CONVECTION("roast_convection"),
    SLOW_COOK_HIGH("slow_cook_high"),
    SLOW_COOK_LOW("slow_cook_low"),
    SOUS_VIDE("sous_vide"),
    TOAST("toast"),
    WARM("warm"),
    CUSTOM("custom");

    companion object {
        fun fromMode(m: String?): RecipeCookMode {
            // A null argument never equals a mode string, so it falls through to UNKNOWN.
            return RecipeCookMode.values().find { m == it.mode } ?: UNKNOWN
        }
    }
}
