package com.syrerex.companion.app

import backend.appliancecloud.ApplianceCloudServer
import backend.bugreporting.BugReportingBackend
import backend.directus.DirectusServer
import backend.keystore.AndroidKeyStoreStandIn
import com.syrerex.config.EnvironmentConfig
import java.security.Security
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import settings.SettingsManager

/**
 * What a test that starts the app needs on this machine: Directus and the appliance cloud behind
 * the app's server setting, the bug-reporting backend, and the device's key store.
 */
class AppStandIns(
    private val directus: DirectusServer,
    val cloud: ApplianceCloudServer = ApplianceCloudServer(),
    val bugReporting: BugReportingBackend = BugReportingBackend("YOUR_INSTABUG_TOKEN"),
) {
    private val server = MockWebServer()

    /** Runs before Robolectric creates App, so its initializers already reach the stand-ins. */
    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.requestUrl!!.encodedPath.let { it == "/graphql" || it.startsWith("/content-token") })
                    directus.dispatch(request) else cloud.dispatch(request)
        }
        server.start()
        AndroidKeyStoreStandIn.install()
        System.setProperty(EnvironmentConfig.SERVER_PROPERTY, server.url("/").toString())
        bugReporting.start()
        SettingsManager.getInstance().setApiBaseUrl(bugReporting.baseUrl)
    }

    fun stop() {
        System.clearProperty(EnvironmentConfig.SERVER_PROPERTY)
        Security.removeProvider(AndroidKeyStoreStandIn.NAME)
        server.shutdown()
        bugReporting.stop()
    }
}
