package com.syrerex.sdk.cloud.util

import java.io.Serializable

/**
 * Enumeration of IO case sensitivity.
 */
class IOCase(
    /**
     * The IO case name.
     */
    private val name: String,
    /**
     * Whether the case is case sensitive.
     */
    private val isCaseSensitive: Boolean
) :
    Serializable {

    /**
     * SYSTEM is case-insensitive only when the separator is a backslash, and this is decided once,
     * when the companion is initialized. equals is not overridden, so instances compare by
     * identity.
     */
    companion object {
        /**
         * Case-sensitive file name matching.
         */
        val SENSITIVE = IOCase("Sensitive", true)

        /**
         * Case-insensitive file name matching.
         */
        val INSENSITIVE = IOCase("Insensitive", false)

        /**
         * File name matching using case-sensitivity matching defined by [FilenameUtils.isSystemWindows].
         */
        val SYSTEM = IOCase("System", !FilenameUtils.isSystemWindows())
    }

    /**
     * Gets the name of the constant.
     *
     * @return the name of the constant.
     */
    override fun toString(): String = name
}
