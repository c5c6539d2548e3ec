package com.zensaro.version

/**
 * Extracts the version from a `;`-separated version string sent from a device.
 */
object JoslVersionHelper {
    fun extractVersion(versionStr: String): String {
        val parts = versionStr.split(";")
        // The match is case-sensitive and takes any part starting with "a"; for example, "a1.6.0"
        // gives "1.6.0".
        val apiPart = parts.firstOrNull { it.startsWith("a") }
        val joslDracoDomainSocketSimPart = parts.firstOrNull { it.contains("@") }

        return when {
            // A part containing "@" takes priority. This branch requires at least three parts, the
            // third at least six characters long.
            joslDracoDomainSocketSimPart != null -> {
                // The version follows a six-character prefix in the third part
                parts[2].substring(6)
            }
            apiPart != null -> {
                // The version follows the first character of the part starting with "a"
                apiPart.substring(1)
            }
            else -> {
                if (versionStr.isBlank()) {
                    return ""
                } else {
                    // Version str is probably just a semantic version, return raw
                    return versionStr
                }
            }
        }
    }
}
