package com.syrerex.config

/**
 * Per-environment endpoints and keys. SdkConfig.toConfig selects one implementation for each
 * environment.
 */
interface Config {
    val logLevel: LogLevel
    val baseUrl: String
    val assetsUrl: String
    val certificatePins: Array<String>
    val otaUrl: String
    val graphqlUrl: String
    val hostPattern: String
    val alexaUrl: String
    val encryptedKeyA: String
    val isEnabled: Boolean
    val encryptedKeyB: String
    val messagingUrl: String
    val websocketUrl: String

    /**
     * True when the SDK runs on the appliance itself rather than in the companion app.
     */
    val isApplianceUsage: Boolean
        get() = false

    enum class LogLevel {
        VERBOSE, DEBUG, INFO, NONE
    }
}
