package com.zensaro.version

import java.math.BigInteger
import java.nio.charset.CharsetEncoder

/**
 * A semantic version, consisting of major, minor, and patch version numbers, i.e. `4.5.6`,
 * plus an optional build identifier.
 * We allow for legacy version numbers, i.e. `4.5`; the latter will result in a `null`
 * patch number within [JoslSemanticVersion].
 *
 * Major-minor versions:
 * `1.0.*` -> Lyman
 * `1.1.*` -> Maser
 * `1.2.*` -> Nucleon
 * `1.3.*` -> Orrery
 * `1.4.*` -> Parallax
 * `1.5.*` -> Quasar
 * `1.6.*` -> Rocket
 * `2.0.*` -> Fuji
 * See [JoslVersion].
 */
class JoslSemanticVersion internal constructor(
    private val raw: String,
    val major: Int,
    val minor: Int,
    val patch: Int?,
    private val build: String?
) : Comparable<JoslSemanticVersion> {
    /**
     * Build version as a number. Unlike typical versions this is not a dotted number.
     * We chop off the leading 'g' if present and then interpret the resulting number
     * as hex if it looks like hex or dec if not.
     */
    val normalizedBuild: BigInteger = parseBuild(build)

    override fun compareTo(other: JoslSemanticVersion): Int {
        return COMPARATOR.compare(this, other)
    }

    companion object {

        // Major, minor and patch version numbers, as well as an optional
        // `.`-delimited build identifier. For example, 1.1.1.5
        private val STRICT_PATTERN = "^\\s*(\\d+)\\.(\\d+)\\.(\\d+)(?:\\.(g?\\S+))?\\s*$"
            .toRegex()

        // Legacy format: major and minor version numbers, an optional patch number
        // and an optional `_`-delimited build identifier. For example, 1.2_1234
        private val LENIENT_PATTERN = "^\\s*(\\d+)\\.(\\d+)(?:\\.(\\d+))?(?:_(g?\\S+))?\\s*$"
            .toRegex()

        /**
         * A null patch sorts after any number, so "1.6" ranks above "1.6.9". The build is compared
         * last, and a missing build counts as zero.
         */
        private val COMPARATOR: Comparator<JoslSemanticVersion> =
            compareBy<JoslSemanticVersion> { it.major }
                .thenBy { it.minor }
                .thenComparing({ it.patch }, nullsLast(naturalOrder()))
                .thenBy { it.normalizedBuild }

        private fun parseBuild(build: String?): BigInteger {
            if (build.isNullOrEmpty()) {
                // If missing, sort lowest
                return BigInteger.ZERO
            }
            // A leading `g` character is removed; its presence means the rest is read
            // as hexadecimal when it consists of hex digits only.
            var workBuild = build
            val hasG = build.startsWith('g')
            if (hasG) {
                workBuild = build.substring(1)
            }
            // Read the build as hexadecimal if all its characters are hex digits and it either
            // had the `g` prefix, is nine characters long or is not made of decimal digits only;
            // otherwise read it as a base 10 value.
            val allHexValues = workBuild.all { it.digitToIntOrNull(16) != null }
            // Examples: "g1234" is hex 4660, "1234" is decimal 1234, "abc" is hex, and the
            // nine-digit "123456789" is read as hex. Text that fails to parse gives zero.
            val radix = if (allHexValues && (hasG || workBuild.length == 9 || !workBuild.isDigitsOnly())) 16 else 10
            return workBuild.toBigIntegerOrNull(radix) ?: BigInteger.ZERO
        }

        /**
         * Lightweight check to determine if a given [String] consists of digits [0-9] only.
         */
        private fun String.isDigitsOnly(): Boolean {
            // isDigit() also accepts non-ASCII digits; the ASCII check limits this to 0-9.
            val asciiEncoder = Charsets.US_ASCII.newEncoder()
            return all { asciiEncoder.canEncode(it) && it.isDigit() }
        }

        fun parse(version: String): JoslSemanticVersion? {
            val match = STRICT_PATTERN.matchEntire(version) ?: LENIENT_PATTERN.matchEntire(version) ?: return null
            val (major, minor, patch, build) = match.groupValues.drop(1)
            // An empty patch group gives a null patch. A major or minor too large for Int becomes
            // 0.
            return JoslSemanticVersion(
                version, major.toIntOrNull() ?: 0, minor.toIntOrNull() ?: 0,
                patch.toIntOrNull(), build.ifEmpty { null }
            )
        }
    }

    /**
     * Equality also compares the raw text, so "1.6" and " 1.6" are unequal even though compareTo
     * returns 0.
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
        result = 31 * result + major
        result = 31 * result + minor
        result = 31 * result + (patch?.hashCode() ?: 0)
        result = 31 * result + (build?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JoslSemanticVersion(raw=$raw, major=$major, minor=$minor, patch=$patch, build=$build)"
    }
}
