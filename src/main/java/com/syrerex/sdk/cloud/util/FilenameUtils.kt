/*
 * Detects whether the host uses backslash as its path separator.
 */
package com.syrerex.sdk.cloud.util

import java.io.File

object FilenameUtils {
    private const val BACKSLASH = '\\'

    private val SYSTEM_SEPARATOR = File.separatorChar

    fun isSystemWindows(): Boolean = SYSTEM_SEPARATOR == BACKSLASH
}
