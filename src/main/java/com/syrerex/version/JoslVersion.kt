package com.syrerex.version

/**
 * softwareVersion holds only major.minor, matched exactly by fromAppVersion.
 */
enum class JoslVersion(val softwareVersion: String, private val knownBuildNumbers: Set<Long>) {
    UNKNOWN("", setOf()),
    LYMAN("1.0", setOf(1203, 1205, 1226, 1227)),
    MASER("1.1", setOf(1372)),
    NUCLEON("1.2", setOf(1394)),
    ORRERY("1.3", setOf(1683)),
    PARALLAX("1.4", setOf(2350, 2491, 2783)),
    QUASAR("1.5", setOf()),
    ROCKET("1.6", setOf(4765)),
    FUJI("2.0", setOf());

    companion object {
        /**
         * ROCKET, FUJI and UNKNOWN are not legacy, so unrecognized strings are never legacy.
         */
        private val legacyVersions: Set<JoslVersion> = setOf(LYMAN, MASER, NUCLEON, ORRERY, PARALLAX, QUASAR)

        /**
         * Parse an app version into a JoslVersion, after removing any "_" from it.
         * @param joslAppVersion The app version to parse
         * @return The matching JoslVersion, or UNKNOWN if none matches
         */
        fun fromAppVersion(joslAppVersion: String): JoslVersion {
            // Underscores are removed, not replaced: "1_6" becomes "16" and does not match "1.6".
            val version = joslAppVersion.replace("_", "")
            return entries.find { it.softwareVersion == version } ?: UNKNOWN
        }

        fun isLegacy(joslAppVersion: String): Boolean =
            fromAppVersion(joslAppVersion) in legacyVersions
    }
}
