package com.syrerex.newsletter

import java.io.Closeable
import java.io.File
import java.security.KeyStore
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/**
 * Puts a stand-in server for https hosts that the app names in its code on this machine: the
 * JVM's proxy setting sends https traffic to a local server that tunnels it (CONNECT) and answers
 * for the named hosts with a certificate signed by a test authority, which the JVM's trust store
 * setting accepts. Closing restores the settings.
 */
class HttpsStandIn(hosts: List<String>, dispatcher: Dispatcher) : Closeable {
    private val saved = SETTINGS.associateWith { System.getProperty(it) }
    val server = MockWebServer()

    init {
        val certificate = HeldCertificate.Builder().apply { hosts.forEach { addSubjectAlternativeName(it) } }
            .signedBy(authority).build()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate, authority.certificate).build().sslSocketFactory(), true)
        server.dispatcher = object : Dispatcher() {
            // the tunnel is opened for any host; TLS follows on the same connection
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.method == "CONNECT") MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                else dispatcher.dispatch(request)

            // asked before each tunnel request: ends the tunnel with the switch to TLS
            override fun peek(): MockResponse = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
        }
        server.start()
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("https.proxyHost", server.hostName)
        System.setProperty("https.proxyPort", server.port.toString())
    }

    override fun close() {
        saved.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        server.shutdown()
    }

    private companion object {
        const val PASSWORD = "stand-in"

        // one test authority for the whole run: clients built earlier keep the trust they read
        val authority = HeldCertificate.Builder().certificateAuthority(0).build()
        val trustStore: File = File.createTempFile("stand-in-trust", ".p12").also { file ->
            file.deleteOnExit()
            KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry("stand-in", authority.certificate)
                file.outputStream().use { store(it, PASSWORD.toCharArray()) }
            }
        }
        val SETTINGS = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType", "https.proxyHost", "https.proxyPort")
    }
}
