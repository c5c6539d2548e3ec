package com.zensaro.sdk.cloud.util

import java.io.Serializable

/**
 * Enumeration of IO case sensitivity.
 * <p>
 * Different filing systems have different rules for case-sensitivity.
 * Windows is case-insensitive, Unix is case-sensitive.
 * </p>
 */
class IOCase
/**
 * Construct a new instance.
 *
 * @param name  the name of the case sensitivity
 * @param sensitive  whether the case sensitivity is sensitive
 */
constructor(/** The name of the case sensitivity.  */
        private val name: String,
        /** Whether the case sensitivity is sensitive.  */
        sensitive: Boolean) : Serializable {

    companion object {
        /**
         * The sensitive case sensitivity.
         */
        val SENSITIVE = IOCase("Sensitive", true)

        /**
         * The insensitive case sensitivity.
         */
        val INSENSITIVE = IOCase("Insensitive", false)

        /**
         * The system case sensitivity.
         */
        val SYSTEM = IOCase("System", !FilenameUtils.isWindows())
    }

    /**
     * Whether the case sensitivity is sensitive.
     */
    private val sensitive: Boolean

    // The constructor parameter is not a property, so the private field has to be set here.
    init {
        this.sensitive = sensitive
    }

    /**
     * Gets a string describing the sensitivity.
     *
     * @return a string describing the sensitivity
     */
    override fun toString(): String {
        // Returns just the name, so SENSITIVE prints as "Sensitive".
        return name
    }
}
