/*
 * Maps string labels to presentation hint constants.
 */
package com.syrerex.recipe

enum class ReferencePresentationHint(val label: String) {

    INLINE("inline"),
    OUT_OF_BAND("outOfBand");

    companion object {

        /**
         * Case-sensitive match; null or unknown input returns null.
         */
        fun fromValue(value: String?) = entries.find { it.label == value }
    }
}
