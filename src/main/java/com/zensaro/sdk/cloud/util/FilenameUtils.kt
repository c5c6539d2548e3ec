package com.zensaro.sdk.cloud.util

import java.io.File

/**
 * Filename utilities.
 */
object FilenameUtils {
    /**
     * The system separator character.
     */
    private val SEPARATOR_CHAR = File.separatorChar

    /**
     * Windows separator character.
     */
    private const val BACKSLASH = '\\'

    /**
     * Determines if Windows file system is in use.
     *
     * @return true if the system is Windows
     */
    fun isWindows(): Boolean {
        // Decided from File.separatorChar, so a backslash separator alone counts as Windows.
        return SEPARATOR_CHAR == BACKSLASH
    }
}
