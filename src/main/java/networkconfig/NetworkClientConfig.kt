/*
 * Holds network helpers. One client builder is created lazily and shared. An ApiClient builder
 * gets interceptors and a logger made from a given client. Headers are built by adding each
 * Header's name and value in list order.
 */
package networkconfig

import apiclient.ApiClient
import net.jalvovia.Header
import interceptors.NetworkInterceptors
import j70.c0_2
import j70.x_2
import networklogging.NetworkLogger

/**
 * The builder is created on first access and reused; Kotlin's lazy is synchronized by default.
 */
internal val clientBuilder: c0_2.a_2 by lazy { createClientBuilder() }

private fun createClientBuilder(): c0_2.a_2 {
    return c0_2.a_2()
}

internal fun ApiClient.Builder.configureClient(okHttpClient: c0_2) = apply {
    interceptors(NetworkInterceptors.create(okHttpClient))
    logger(NetworkLogger(okHttpClient))
}

internal fun buildHeaders(headers: List<Header>): x_2 {
    return x_2.a_2().apply {
        headers.forEach { header ->
            a(header.name, header.value)
        }
    }.f()
}
