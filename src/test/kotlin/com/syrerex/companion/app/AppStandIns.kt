package com.syrerex.companion.app

import backend.appliancecloud.ApplianceCloudServer
import backend.bugreporting.BugReportingBackend
import backend.directus.DirectusServer
import backend.keystore.AndroidKeyStoreStandIn
import backend.productregistration.ProductRegistrationServer
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.config.EnvironmentConfig
import com.syrerex.model.ApplianceModel
import com.syrerex.sdk.cloud.JuneCloud
import com.syrerex.security.KeyPair
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.security.Security
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import settings.SettingsManager

/**
 * What a test that starts the app needs on this machine: Directus, the appliance cloud and product
 * registration behind the app's server setting, the bug-reporting backend, and the device's key store.
 */
class AppStandIns(
    private val directus: DirectusServer,
    val cloud: ApplianceCloudServer = ApplianceCloudServer(),
    val bugReporting: BugReportingBackend = BugReportingBackend("YOUR_INSTABUG_TOKEN"),
    val productRegistration: ProductRegistrationServer = ProductRegistrationServer(),
) {
    private val server = MockWebServer()

    /** Runs before Robolectric creates App, so its initializers already reach the stand-ins. */
    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.requestUrl!!.encodedPath.let { it == "/graphql" || it.startsWith("/content-token") })
                    directus.dispatch(request)
                else if (request.requestUrl!!.encodedPath.startsWith("/device-registration/")) productRegistration.dispatch(request)
                else cloud.dispatch(request)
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

/** Waits up to 20 s, keeping the main looper going, until [value] gives something. */
fun <T : Any> waitFor(what: String, value: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        value()?.let { return it }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** The device has a validated internet connection, as the SDK's connectivity checks want. */
fun online(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
}

/**
 * Hands the SDK a paired grill as the app's BLE pairing flow does when it succeeds, once the SDK
 * has loaded its pairings (its first sync drops pairings it doesn't know yet); gives the companion id.
 */
fun pairGrill(applianceId: String, address: String, name: String, serial: String): String {
    waitFor("the SDK's pairings") { JuneCloud.applianceManager.getPairings() }
    val companionId = runBlocking { JuneCloud.getAppClient() }.installationId
    runBlocking {
        JuneCloud.applianceManager.addSmartController(
            address, name, ApplianceModel.GENESIS, serial, null, applianceId,
            ByteArray(32), companionId, KeyPair(ByteArray(32), ByteArray(32)), false,
            ApplianceController.ControllerType.JOSL,
        )
    }
    return companionId
}

/** Waits until the app's repository for [applianceId] has a connected controller, and gives it. */
fun connectedController(applianceId: String): ApplianceController = waitFor("the grill connected") {
    ApplianceRepositories.getRepository(applianceId)?.controller?.takeIf { it.status.connectionState == ApplianceController.ConnectionState.CONNECTED }
}
