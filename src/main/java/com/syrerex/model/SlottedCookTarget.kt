package com.syrerex.model

/**
 * Interface for a CookTarget with a slotIndex.
 */
sealed interface SlottedCookTarget : CookTarget {
    /**
     * The target's index.
     */
    val slotIndex: Int

    /**
     * String representation of the target; defaults to [toString].
     */
    val description: String get() = toString()
}
