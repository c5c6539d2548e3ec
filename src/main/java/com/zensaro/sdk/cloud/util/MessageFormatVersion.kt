/*
 * Lists message format versions with their numbers, and latest() returns the highest one,
 * currently PARALLAX (9).
 */
package com.zensaro.sdk.cloud.util

internal enum class MessageFormatVersion(val version: Int) {
    NUCLEON(7),
    ORRERY(8),
    PARALLAX(9);

    companion object {
        fun latest(): MessageFormatVersion = MessageFormatVersion
            .values()
            .maxByOrNull(MessageFormatVersion::version) ?: PARALLAX
    }
}
