/*
 * Adds two true-or-false properties to CookMode, each an exhaustive when over every entry with no
 * else branch, so adding a mode fails to compile until both are updated.
 */
@file:JvmName("CookModeKt")

package com.syrerex.model

val CookMode.isActive: Boolean
    get() =
        when (this) {
            // NONE is the only mode that counts as inactive.
            CookMode.NONE                -> false
            CookMode.OBSERVER,
            CookMode.MANUAL,
            CookMode.SIMPLE_INTENSITY,
            CookMode.GRILL,
            CookMode.SMOKE,
            CookMode.INDIRECT,
            CookMode.CUSTOM,
            CookMode.SEAR,
            CookMode.STEAM,
            CookMode.WARM                -> true
        }

val CookMode.isDirectHeat: Boolean
    get() =
        when (this) {
            // Only GRILL and INDIRECT return true, so NONE and every other mode are false.
            CookMode.GRILL,
            CookMode.INDIRECT            -> true
            CookMode.NONE,
            CookMode.OBSERVER,
            CookMode.MANUAL,
            CookMode.SIMPLE_INTENSITY,
            CookMode.SMOKE,
            CookMode.CUSTOM,
            CookMode.SEAR,
            CookMode.STEAM,
            CookMode.WARM                -> false
        }
