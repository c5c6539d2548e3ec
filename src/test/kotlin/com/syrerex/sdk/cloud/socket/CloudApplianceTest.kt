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
import com.syrerex.companion.app.online
import com.syrerex.companion.app.pairGrill
import com.syrerex.companion.app.waitFor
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


    @Test
    fun liveStateAndCommandsTravelOverTheCloudSocketWhichReconnects() {
        online(ApplicationProvider.getApplicationContext<Application>())
        // the app's BLE pairing flow hands the SDK a new pairing
        val id = applianceId.toHexString()
        pairGrill(id, "C0:FF:EE:00:00:02", "Grill 02", "SN-0002")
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
