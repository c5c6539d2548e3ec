package com.syrerex.companion.app.ui.helpers

/**
 * Represents a build version using the format `Major.Minor.Patch`, optionally followed by a fourth
 * component that is ignored.
 */
data class CompanionBuildVersion(
    val major: Int,
    val minor: Int,
    val patch: Int,
) : Comparable<CompanionBuildVersion> {

    /** Encoded version number used for easy [compareTo] operations */
    private val encoded: Int = encode(major, minor, patch)

    /**
     * Each component gets 8 bits, so 2.5.13 encodes to (2 shl 16) + (5 shl 8) + 13 = 132365. A
     * value outside 0..255 throws IllegalArgumentException from the constructor.
     */
    private fun encode(major: Int, minor: Int, patch: Int): Int {
        require(major in 0..<256 && minor in 0..<256 && patch in 0..<256) {
            "Version components are out of range: $major.$minor.$patch"
        }
        return (major shl 16) +
                (minor shl 8) +
                patch
    }

    override fun compareTo(other: CompanionBuildVersion): Int {
        // Encoded values stay below 2^24, so this subtraction cannot overflow.
        return encoded - other.encoded
    }

    /**
     * This matches compareTo(version) > 0, except that null gives false.
     */
    fun isNewerThan(version: CompanionBuildVersion?): Boolean {
        if (version == null) {
            // nothing to compare against, so this one is not considered newer.
            return false
        } else if (major > version.major) {
            // a higher major means this one is newer.
            return true
        } else if (major < version.major) {
            // a lower major is definitely older
            return false
        }

        // major versions are equal. Check minor version
        if (minor > version.minor) {
            // >
            return true
        } else if (minor < version.minor) {
            // <
            return false
        }

        // minor versions are equal. Check patch version
        // a higher patch is newer than a lower patch
        return patch > version.patch
    }

    companion object {
        /**
         * Surrounding whitespace is allowed. A fourth component is matched but never read.
         */
        private val VERSION_PATTERN = """^\s*(\d+)\.(\d+)\.(\d+)(?:\.(\d+))?\s*$""".toRegex()

        fun parse(version: String): CompanionBuildVersion? {
            val match = VERSION_PATTERN.matchEntire(version) ?: return null
            // Group 0 is the whole match, so it is dropped.
            val groups = match.groupValues.drop(1)
            // Digits too large for Int become 0. A value from 256 up to Int range makes the
            // constructor throw instead of returning null.
            val major = groups.getOrNull(0)?.toIntOrNull() ?: 0
            val minor = groups.getOrNull(1)?.toIntOrNull() ?: 0
            val patch = groups.getOrNull(2)?.toIntOrNull() ?: 0
            return CompanionBuildVersion(major, minor, patch)
        }
    }
}
