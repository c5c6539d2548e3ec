/*
 * Parses semicolon-separated version strings, taking a version or a version name from whichever
 * segment pattern matches.
 */
package com.syrerex.version

object JoslVersionHelper {
    fun extractVersion(versionStr: String): String {
        val arr = versionStr.split(";")
        val firmwareStr = arr.firstOrNull { it.startsWith("a") }
        val joslStr = arr.firstOrNull { it.contains("@") }

        // A segment containing "@" wins over an "a"-prefixed one, so "x;a1.2" yields "1.2".
        return when {
            joslStr != null -> arr[2].substring(6)
            firmwareStr != null -> firmwareStr.substring(startIndex = 1)
            versionStr.isBlank() -> ""
            else -> versionStr
        }
    }

    fun extractVersionName(versionStr: String): String {
        if (versionStr.isBlank()) return ""
        val validVersionStr = versionStr.substringBefore(";")
        if (!validVersionStr.contains("a")) {
            if (validVersionStr.length > 1 && validVersionStr.drop(1).contains("a")) {
                return validVersionStr.drop(1).substring(1).substringBefore(delimiter = "_")
            }
            // Returns the whole input, not only its first segment.
            return versionStr
        }
        // Drops the first character and cuts at the first underscore, so "a2.0_beta;x" gives
        // "2.0".
        return validVersionStr.substring(1).substringBefore(delimiter = "_")
    }
}
