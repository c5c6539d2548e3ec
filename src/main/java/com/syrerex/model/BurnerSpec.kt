package com.syrerex.model

/**
 * Describes one burner by its id, type and stop count.
 */
data class BurnerSpec(
    val id: Int,
    val burnerType: BurnerType,
    val stops: Int
)
