package com.syrerex.recipe.search

import io.ktor.client.HttpClientEngineContainer
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * The Ktor engine the search client finds in tests: OkHttp, sent through the proxy that the JVM's
 * https.proxyHost/https.proxyPort settings name. OkHttp asks the system proxy selector only for
 * host names java.net.URI accepts, and the search hosts (made from the application id) hold
 * underscores, so the proxy is handed to the engine itself.
 */
class ProxySettingEngineContainer : HttpClientEngineContainer {
    override val factory: HttpClientEngineFactory<*> = object : HttpClientEngineFactory<OkHttpConfig> {
        override fun create(block: OkHttpConfig.() -> Unit): HttpClientEngine = OkHttp.create {
            block()
            val host = System.getProperty("https.proxyHost")
            if (host != null && proxy == null) {
                proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(host, System.getProperty("https.proxyPort").toInt()))
            }
        }
    }
}
