package com.zensaro.model

/**
 * The type of a valve.
 */
enum class ValveType {
    /**
     * ValveData.type holds one of these, and any exhaustive when over this enum must cover each
     * entry.
     */
    MAIN,
    SEAR,
    IR
}
