package com.zensaro.version

/**
 * Versions of the message format, each with its numeric version.
 */
enum class MessageFormatVersion(val version: Int) {

    LYMAN(5),

    MASER(6),

    NUCLEON(7),

    ORRERY(8),

    PARALLAX(9),

    ROCKET(10),

    V11(11);
    companion object {
        /**
         * This picks the highest number, so declaration order does not matter.
         */
        fun getLatest(): MessageFormatVersion {
            return values().maxByOrNull { value -> value.version } ?: V11
        }
    }
}
