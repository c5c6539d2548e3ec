package com.zensaro.version

/**
 * An enumeration of released versions of JoslOS, each with its
 * software version and its known build numbers.
 */
enum class JoslVersion(val softwareVersion: String, private val knownBuildNumbers: Set<Long>) {

    UNKNOWN("", emptySet()),

    LYMAN("1.0", setOf(1203, 1205, 1226, 1227)),

    MASER("1.1", setOf(1372)),

    NUCLEON("1.2", setOf(1394)),

    ORRERY("1.3", setOf(1683)),

    PARALLAX("1.4", setOf(2350, 2491, 2783)),

    QUASAR("1.5", emptySet()),

    ROCKET("1.6", setOf(4765)),

    /**
     * The first release with a major version bump.
     */
    FUJI("2.0",  setOf());

    companion object {
        /**
         * JoslVersions that [isKnownVersion] accepts.
         */
        private val RELEASED_VERSIONS = setOf(LYMAN, MASER, NUCLEON, ORRERY, PARALLAX, QUASAR)

        /**
         * "1.5_3000" maps to QUASAR, while a bare "1.5" with no underscore maps to UNKNOWN.
         */
        fun fromAppVersion(joslAppVersion: String): JoslVersion {
            // The software version is the part before the first underscore;
            // without an underscore the version is unknown.
            val formattedAppVersion = joslAppVersion.substringBefore("_", "")
            // The match is exact, so "1.6.1_4765" matches no entry and yields UNKNOWN.
            return values().find { it.softwareVersion == formattedAppVersion } ?: UNKNOWN
        }

        fun isKnownVersion(joslAppVersion: String): Boolean {
            return fromAppVersion(joslAppVersion) in RELEASED_VERSIONS
        }
    }
}
