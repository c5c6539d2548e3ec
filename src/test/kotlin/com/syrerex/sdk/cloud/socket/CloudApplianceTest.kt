package com.syrerex.sdk.cloud.socket

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.appliancecloud.ApplianceCloudServer
import backend.appliancecloud.ApplianceSocketServer
import backend.directus.DirectusServer
import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.companion.app.AppStandIns
import com.syrerex.model.ApplianceModel
import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.primitives.SetCookModeAction
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.sdk.cloud.JuneCloud
import com.syrerex.security.KeyPair
import com.syrerex.util.toHexString
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * An appliance paired with the companion app reached over the cloud's appliance WebSocket: the
 * SDK's ApplianceManager and SmartAppliance as the App's graph builds them, against the cloud
 * stand-in with one simulated appliance behind its socket.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest: the SDK's JuneCloud is one object per class loader
@Config(instrumentedPackages = ["backend.keystore", "backend.appliancecloud"])
class CloudApplianceTest {
    companion object {
        private val applianceId = ByteArray(16) { (0xA0 + it).toByte() }
        private val grill = ApplianceSocketServer(applianceId)
        private val cloud = ApplianceCloudServer().apply { applianceSocket = grill }
        private val standIns = AppStandIns(DirectusServer(listOf(GetSoftwareVersionQuery(), GetAppliancesInfoQuery("", ""))), cloud)

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    private fun <T : Any> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun liveStateAndCommandsTravelOverTheCloudSocketWhichReconnects() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }

        // the SDK has loaded its pairings; then the app's BLE pairing flow hands it a new one
        waitFor("the pairings") { JuneCloud.applianceManager.getPairings() }
        val id = applianceId.toHexString()
        val companionId = runBlocking { JuneCloud.getAppClient() }.installationId
        runBlocking {
            JuneCloud.applianceManager.addSmartController(
                "C0:FF:EE:00:00:02", "Grill 02", ApplianceModel.GENESIS, "SN-0002", null, id,
                ByteArray(32), companionId, KeyPair(ByteArray(32), ByteArray(32)), false,
                ApplianceController.ControllerType.JOSL,
            )
        }
        val controller = waitFor("the appliance's repository") { ApplianceRepositories.getRepository(id) }.controller
        waitFor("the socket") { grill.openSockets.takeIf { it == 1 } }

        // live state: the appliance heats up and publishes its status
        grill.heatTo(1500)
        waitFor("the cavity temperature") { controller.cookStatus?.cookStatus?.cavityTemperature?.takeIf { it.deciCelsius == 1500.0 } }

        // a command through the app's action and the SDK's controller changes the appliance's state
        // (the controller reports on the main thread, so the action runs off it)
        val started = GlobalScope.async { SetCookModeAction()(id, CookMode.GRILL, Temperature.fromCelsius(230.0), null, null, null) }
        assertTrue(waitFor("the command's outcome") { started.takeIf { it.isCompleted }?.getCompleted() })
        val cookStatus = waitFor("the new cook mode") { controller.cookStatus?.cookStatus?.takeIf { it.mode == CookMode.GRILL } }
        assertEquals(CookMode.GRILL.code, grill.cookMode)
        // the target set (tag 1) reads back as the SDK's ambientTemperature, as the app reads it
        assertEquals(2300.0, cookStatus.ambientTemperature!!.deciCelsius, 0.0)

        // the cloud drops the socket: the SDK connects again and state flows again
        grill.dropConnections()
        waitFor("the socket again") { grill.openSockets.takeIf { it == 1 } }
        grill.heatTo(1800)
        waitFor("the new cavity temperature") { controller.cookStatus?.cookStatus?.cavityTemperature?.takeIf { it.deciCelsius == 1800.0 } }
    }
}
