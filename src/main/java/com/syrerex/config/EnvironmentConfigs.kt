/*
 * Derives every service address of an environment from one root URL. Each object below differs
 * only in its default host. The root is read again on every property access, so setting
 * SERVER_PROPERTY later applies from the next read on.
 */
package com.syrerex.config

import java.net.URI

/**
 * The endpoints of one server environment, all under one host. The system property
 * [SERVER_PROPERTY] (for example "http://127.0.0.1:8080") points every environment at another
 * server, such as a local stand-in.
 */
internal abstract class EnvironmentConfig(private val defaultHost: String) : BaseConfig() {
    private val root: String
        get() = (System.getProperty(SERVER_PROPERTY) ?: "https://$defaultHost").trimEnd('/')

    override val baseUrl: String get() = "$root/"
    override val assetsUrl: String get() = "$root/assets/"
    override val certificatePins: Array<String> get() = emptyArray()
    override val otaUrl: String get() = "$root/ota/"
    override val graphqlUrl: String get() = "$root/graphql"
    override val hostPattern: String get() = URI(root).host
    override val alexaUrl: String get() = "$root/alexa/"
    override val encryptedKeyA: String get() = ""
    override val encryptedKeyB: String get() = ""
    override val messagingUrl: String get() = "$root/messaging/"
    override val websocketUrl: String get() = root.replaceFirst("http", "ws") + "/2/messaging/websocket/companion"

    companion object {
        const val SERVER_PROPERTY = "syrerex.server"
    }
}

internal object LegacyAppDevConfig : EnvironmentConfig("dev.legacy-api.example")

internal object LegacyAppProdConfig : EnvironmentConfig("legacy-api.example")

internal object WalkerDevConfig : EnvironmentConfig("dev.api.example")

internal object WalkerStagingConfig : EnvironmentConfig("staging.api.example")

internal object WalkerProdConfig : EnvironmentConfig("api.example")
