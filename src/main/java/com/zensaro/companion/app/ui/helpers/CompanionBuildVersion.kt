package com.zensaro.companion.app.ui.helpers

/**
 * A build version of the form `major.minor.patch` (e.g. `"1.3.4"`), used to compare one
 * version against another.
 *
 * A plain value type, NOT a `data class`.
 *
 * The components are packed into a single integer for comparison; each component is
 * range-checked to 0..255 at construction.
 */
class CompanionBuildVersion(
    private val major: Int,
    private val minor: Int,
    private val patch: Int,
) : Comparable<CompanionBuildVersion> {
    private val versionCode: Int = pack(major, minor, patch)

    private fun pack(
        major: Int,
        minor: Int,
        patch: Int,
    ): Int {
        require(major in 0..0xFF && minor in 0..0xFF && patch in 0..0xFF) {
            "Version components are out of range: $major.$minor.$patch"
        }
        // Each component takes 8 bits. For example, 1.3.4 packs to 0x010304 = 66308, and the
        // maximum 255.255.255 is 0xFFFFFF.
        return (major shl 16) + (minor shl 8) + patch
    }

    /**
     * Both codes lie in 0..0xFFFFFF, so the subtraction cannot overflow. Only the sign of the
     * result matters.
     */
    override fun compareTo(other: CompanionBuildVersion): Int = versionCode - other.versionCode

    /**
     * `true` when this version sorts strictly after [version]; `false` when [version] is null.
     */
    fun isNewerThan(version: CompanionBuildVersion?): Boolean = version != null && (this > version)

    /**
     * Packing is one-to-one for in-range components, so equality by components agrees with
     * compareTo returning 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompanionBuildVersion) return false
        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        return true
    }

    override fun hashCode(): Int {
        var result = major.hashCode()
        result = 31 * result + minor.hashCode()
        result = 31 * result + patch.hashCode()
        return result
    }

    override fun toString(): String = "CompanionBuildVersion(major=$major, minor=$minor, patch=$patch)"

    companion object {
        /**
         * Parses a `major.minor.patch` string (an optional fourth component is ignored) to a
         * [CompanionBuildVersion], or returns null when the string doesn't match.
         * Leading zeros are normalized (e.g. "01.02.03" == "1.2.3").
         *
         * - Accepted: "0.0.0"; "12.34.56.0".
         * - Rejected: "1.2"; "1.2.3.4.5"; "notaversion".
         */
        fun parse(version: String): CompanionBuildVersion? {
            val match = versionRegex.find(version) ?: return null
            val components =
                match.groupValues
                    .drop(1)
            // Components above 255 (e.g. "256.0.0") make the constructor's require throw
            // IllegalArgumentException instead of returning null.
            return CompanionBuildVersion(
                major = components.getOrNull(0)?.toIntOrNull() ?: 0,
                minor = components.getOrNull(1)?.toIntOrNull() ?: 0,
                patch = components.getOrNull(2)?.toIntOrNull() ?: 0,
            )
        }

        /**
         * Surrounding whitespace is allowed. When the regex matches, groups 1 to 3 are always
         * filled.
         */
        private val versionRegex = Regex("^\\s*(\\d+)\\.(\\d+)\\.(\\d+)(?:\\.(\\d+))?\\s*$")
    }
}
