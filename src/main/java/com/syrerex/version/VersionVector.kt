/*
 * Parses a version string whose first character is an appliance type and whose rest is
 * semicolon-separated components. From these it derives the hardware version and an app version.
 * The vector is valid if the first component starts with "r", if any component starts with
 * "X:rec", or if the hardware is "cosmo-soft" with an app version below 2.3.0.7650. AppVersion
 * parses the four-part value after "X:app:". It orders by major, minor and patch, then by build.
 */
package com.syrerex.version

class VersionVector(applianceType: Char, components: List<String>, rawValue: String) {
    private val applianceType = applianceType
    private val components = components
    private val rawValue = rawValue
    private val hardwareVersionValue by lazy { findHardwareVersion() }
    private val appVersionValue by lazy { findAppVersion() }
    private val cosmoSoftOutdated by lazy { isOutdatedCosmoSoft() }
    /**
     * This is computed at construction, after the lazy delegates above exist; placing it above
     * them would fail on an uninitialized delegate. Example: "Ar1;HW:x" is valid through its
     * release component even without an app version.
     */
    private val valid = findReleaseComponent().run { isNullOrBlank() }.not() ||
            findRecordComponent().run { isNullOrBlank() }.not() ||
            isCosmoSoftOutdated()

    /**
     * An empty string throws at index 0. "A" alone yields one empty component, so components[0]
     * can still be read.
     */
    constructor(rawValue: String) : this(
        applianceType = rawValue[0],
        components = rawValue.substring(1).split(";"),
        rawValue = rawValue
    )

    fun getAppVersion(): AppVersion? = appVersionValue

    fun getHardwareVersion(): String? = hardwareVersionValue

    fun getRawValue(): String = rawValue

    fun isCosmoSoftOutdated(): Boolean = cosmoSoftOutdated

    private fun isOutdatedCosmoSoft(): Boolean {
        val hardwareVersion = getHardwareVersion()
        if (hardwareVersion == "cosmo-soft") {
            val appVersion = getAppVersion()
            if (appVersion != null && appVersion < AppVersion.minimum) return true
        }
        return false
    }

    fun isValid(): Boolean = valid

    private fun findReleaseComponent(): String? {
        // Only the first component counts here, and the primary constructor must get a non-empty
        // list.
        return components[0].takeIf { it.startsWith("r") }
    }

    private fun findRecordComponent(): String? {
        return components.firstOrNull { it.startsWith("X:rec") }
    }

    private fun findHardwareVersion(): String? {
        return components.firstOrNull { it.startsWith("HW:") }?.substringAfter("HW:")
    }

    private fun findAppVersion(): AppVersion? {
        val rawVersion =
            components.firstOrNull { it.startsWith("X:app:") }?.substringAfter("X:app:")
        // Gives null when the component is absent or its value does not match the four-part
        // pattern.
        return if (rawVersion != null) return AppVersion.parse(rawVersion) else null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VersionVector) return false

        if (applianceType != other.applianceType) return false
        if (components != other.components) return false
        if (rawValue != other.rawValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = applianceType.hashCode()
        result = 31 * result + components.hashCode()
        result = 31 * result + rawValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "VersionVector(applianceType=$applianceType, components=$components, rawValue=$rawValue)"
    }

    data class AppVersion(
        val raw: String,
        val major: Int,
        val minor: Int,
        val patch: Int,
        val build: String,
    ) : Comparable<AppVersion> {
        companion object {

            private val pattern = Regex(
                """^\s*(\d+)\.(\d+)\.(\d+)\.([A-Za-z0-9]+)\s*$"""
            )

            private val baseComparator =
                compareBy<AppVersion>({ it.major }, { it.minor }, { it.patch })

            private val comparator = Comparator { a: AppVersion, b: AppVersion ->
                val cmp = baseComparator.compare(a, b)
                if (cmp != 0) return@Comparator cmp

                // Try numeric first, then hex; fall back to lexicographic.
                val av = a.build.toIntOrNull() ?: a.build.toIntOrNull(radix = 16)
                val bv = b.build.toIntOrNull() ?: b.build.toIntOrNull(radix = 16)
                if (av != null && bv != null) av.compareTo(bv) else a.build.compareTo(b.build)
            }

            /**
             * This is parsed once, when the companion initializes. The throw fires only if this
             * literal stops matching the pattern.
             */
            private val minimumAppVersion = parse("2.3.0.7650")
                ?: throw IllegalStateException("Unable to parse app_version 2.3.0.7650")

            val minimum get() = minimumAppVersion

            fun parse(version: String): AppVersion? {
                val match = pattern.matchEntire(version) ?: return null
                val (major, minor, patch, build) = match.destructured.toList()
                return AppVersion(
                    raw = version,
                    major = major.toIntOrNull() ?: 0,
                    minor = minor.toIntOrNull() ?: 0,
                    patch = patch.toIntOrNull() ?: 0,
                    build = build
                )
            }
        }

        override fun compareTo(other: AppVersion): Int = comparator.compare(this, other)
    }

    companion object {}

}
