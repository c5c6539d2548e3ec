package com.zensaro.sdk.cloud.logging

import java.io.File

/**
 * Creates [dir] if it does not exist and returns whether it is a directory.
 */
internal fun ensureDirectory(dir: File): Boolean {
    if (!dir.exists()) {
        // The result of mkdirs is ignored, and isDirectory below decides success.
        dir.mkdirs()
    }
    return dir.isDirectory
}

/**
 * Parses the numeric prefix before the first '_' from names like "0003_output.log".
 */
internal fun parseSequenceNumber(name: String): Int? {
    val idx = name.indexOf('_')
    if (idx < 0) return null
    return try {
        // "output.log" has no '_', so it gives null; "ab_x.log" gives null via the caught
        // exception.
        name.substring(0, idx).toInt()
    } catch (e: NumberFormatException) {
        null
    }
}

/** Starts at 0, increments toward 9999, wraps to 0. */
internal fun nextSequence(sequence: Int): Int =
    (sequence + 1) % 10000
