package com.syrerex.connect.firmware

/**
 * A grill firmware (JOSL) version as the grill reports it, "major.minor_build", for example
 * "1.4_1771". Versions are compared by major, then minor, then build.
 */
data class FirmwareVersion(val version: String) : Comparable<FirmwareVersion> {

    private val parts: List<Int> = version.split('.', '_').map { it.toIntOrNull() ?: 0 }

    override fun compareTo(other: FirmwareVersion): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val difference = parts.getOrElse(i) { 0 } - other.parts.getOrElse(i) { 0 }
            if (difference != 0) return difference
        }
        return 0
    }

    fun isAtLeast(other: FirmwareVersion): Boolean = this >= other

    /** Orrery is the 1.3 firmware line. */
    fun isAtLeastOrrery(): Boolean = isAtLeast(FirmwareVersion("1.3"))

    /** Parallax is the 1.4 firmware line. */
    fun isAtLeastParallax(): Boolean = isAtLeast(FirmwareVersion("1.4"))

    override fun toString(): String = version
}
