package com.instabug.crash

/**
 * A handled error the app reports: the throwable, how severe it is, and an optional grouping
 * fingerprint and user attributes of its own.
 */
class NonFatalReport private constructor(
    val throwable: Throwable,
    val level: Level,
    val fingerprint: String?,
    val attributes: Map<String, String>,
) {
    enum class Level(val value: Int) {
        CRITICAL(4),
        ERROR(3),
        WARNING(2),
        INFO(1),
    }

    class Builder(private val throwable: Throwable) {
        private var level = Level.ERROR
        private var fingerprint: String? = null
        private val attributes = linkedMapOf<String, String>()

        fun setLevel(level: Level) = apply { this.level = level }

        fun setFingerprint(fingerprint: String?) = apply { this.fingerprint = fingerprint }

        fun setAttributes(attributes: Map<String, String>) = apply { this.attributes.putAll(attributes) }

        fun build() = NonFatalReport(throwable, level, fingerprint, attributes.toMap())
    }
}
