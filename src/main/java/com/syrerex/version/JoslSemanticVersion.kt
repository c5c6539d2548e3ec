/*
 * Parses version strings shaped like major.minor[.patch][_build] or major.minor.patch[.build] into
 * comparable values. parse tries the long pattern first, then the short one, and returns null if
 * neither matches. The build text is turned into a number at construction, so ordering compares
 * major, minor, patch, then build numerically. Equality also compares the raw text and the build
 * string, so two versions can compare as 0 without being equal.
 */
package com.syrerex.version

import java.math.BigInteger

class JoslSemanticVersion(
    private val raw: String,
    val major: Int,
    val minor: Int,
    val patch: Int?,
    private val build: String?,
) : Comparable<JoslSemanticVersion> {
    val normalizedBuild: BigInteger = normalizeBuild(build)

    companion object {
        // Two or three numeric parts, with an optional underscore-separated build that may start
        // with g. Surrounding whitespace is allowed.
        private val shortVersionPattern =
            """^\s*(\d+)\.(\d+)(?:\.(\d+))?(?:_(g?\S+))?\s*$""".toRegex()
        // Exactly three numeric parts, with an optional dot-separated build.
        private val longVersionPattern = """^\s*(\d+)\.(\d+)\.(\d+)(?:\.(g?\S+))?\s*$""".toRegex()

        private fun String.isAsciiDigits(): Boolean {
            val encoder = Charsets.US_ASCII.newEncoder()
            // isDigit accepts non-ASCII Unicode digits, so the encoder check narrows this to 0-9.
            return asSequence().all {
                encoder.canEncode(it) && it.isDigit()
            }
        }

        private fun normalizeBuild(build: String?): BigInteger {
            if (build.isNullOrEmpty()) return BigInteger.ZERO

            var buildValue = build
            // A build starting with "g" is always read as hexadecimal.
            val isGithubBuild = buildValue.startsWith('g')
            // Example: g1a2b drops the g and is read as hex 1a2b, which is 6699.
            if (isGithubBuild) {
                buildValue = buildValue.drop(1) // Remove the "g".
            }
            // Hex-digit builds are read as hexadecimal when prefixed with "g", nine characters
            // long or not plain ASCII digits; everything else is read as decimal. Builds that
            // fail to parse become ZERO.
            return buildValue.toBigIntegerOrNull(
                radix =
                    if (
                        buildValue.all { it.digitToIntOrNull(16) != null } &&
                        (
                            isGithubBuild ||
                                buildValue.length == 9 ||
                                !buildValue.isAsciiDigits()
                        )
                    ) {
                        // Example: 123456789 has nine characters, so it is read as hex. 4765 stays
                        // decimal.
                        16
                    } else {
                        10
                    },
            ) ?: BigInteger.ZERO
        }

        // compareBy puts a null patch before any number, so 1.6 sorts below 1.6.0.
        private val ordering =
            compareBy(
                JoslSemanticVersion::major,
                JoslSemanticVersion::minor,
                JoslSemanticVersion::patch,
                JoslSemanticVersion::normalizedBuild,
            )

        fun parse(version: String): JoslSemanticVersion? {
            val longVersionMatch = longVersionPattern.matchEntire(version)
            val m =
                longVersionMatch
                    ?: shortVersionPattern.matchEntire(version)
                    ?: return null
            // Both patterns have four groups. An optional group that did not match yields an empty
            // string, which later becomes null or 0.
            val groups = m.groupValues.drop(1)
            val major = groups.getOrNull(0)
            val minor = groups.getOrNull(1)
            val patch = groups.getOrNull(2)
            val build = groups.getOrNull(3)
            // toIntOrNull fails on digit runs too large for Int, so an oversized major or minor
            // becomes 0 and an oversized patch becomes null.
            return JoslSemanticVersion(
                raw = version,
                major = major?.toIntOrNull() ?: 0,
                minor = minor?.toIntOrNull() ?: 0,
                patch = patch?.toIntOrNull(),
                build = build?.takeIf(String::isNotEmpty),
            )
        }
    }

    override fun compareTo(other: JoslSemanticVersion): Int {
        return ordering.compare(this, other)
    }

    /**
     * Because raw is compared, " 1.6" and "1.6" are unequal even though compareTo returns 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoslSemanticVersion) return false

        if (raw != other.raw) return false
        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        if (build != other.build) return false

        return true
    }

    override fun hashCode(): Int {
        var result = raw.hashCode()
        result = 31 * result + major.hashCode()
        result = 31 * result + minor.hashCode()
        result = 31 * result + (patch?.hashCode() ?: 0)
        result = 31 * result + (build?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JoslSemanticVersion(raw=$raw, major=$major, minor=$minor, patch=$patch, build=$build)"
    }

}
