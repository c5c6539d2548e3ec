package com.syrerex.companion.app.ui.ota

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import backend.appliancecloud.ApplianceCloudServer
import backend.appliancecloud.ApplianceSocketServer
import backend.directus.DirectusServer
import com.syrerex.ApplianceRepositories
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.online
import com.syrerex.companion.app.pairGrill
import com.syrerex.companion.app.services.CompanionOtaService
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.companion.app.waitFor
import com.syrerex.model.knownValueOrNull
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import com.syrerex.sdk.cloud.ble.ApplianceHeader.Type.OutgoingType
import com.syrerex.util.toHexString
import dagger.hilt.android.lifecycle.withCreationCallback
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A required firmware update over the cloud, from the app's start: a paired grill that updates over
 * its own Wi-Fi runs firmware (1.5.0) below the minimum every grill must run (1.6), and the cloud's
 * OTA server holds a newer release for it. The software update screen's view model starts the
 * update; the SDK's CompanionOtaController reads the grill's versions over the cloud WebSocket,
 * finds the release and tells the grill to take it. Once the grill has staged it, the app shows the
 * required-update alert, whose button opens the grill's software update screen. CompanionOtaService,
 * which watches BLE updates, is not started for it.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest
@Config(instrumentedPackages = ["backend.keystore", "backend.appliancecloud", "com.syrerex.appliance.ota"])
class FirmwareUpdateTest {
    companion object {
        private val applianceId = ByteArray(16) { (0xD0 + it).toByte() }
        // capabilities record 0x15: Wi-Fi OTA (bit 13) and no BLE OTA
        private val grill = ApplianceSocketServer(applianceId).apply {
            softwareVersion = "1.5.0"
            serialNumber = "SN-0008"
            capabilities = byteArrayOf(0x15, 8) + ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(1L shl 13).array()
        }
        private val cloud = ApplianceCloudServer().apply {
            applianceSocket = grill
            releases += ApplianceCloudServer.Release("grill-1.7.0", "1.5.0", "1.7.0")
        }
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery(), GetSupportedLanguagesQuery(), GetAppliancesInfoQuery("", "")))
        private val standIns = AppStandIns(directus, cloud)

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theGrillTakesItsRequiredUpdateOverTheCloudAndTheAlertOpensItsSoftwareUpdate() {
        // the content service describes the grill's model
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
        directus.collections["weber_connect_devices"] = mutableListOf(
            mapOf(
                "id" to "d1", "grilling_tips" to emptyList<Any>(),
                "translations" to listOf(mapOf("title" to "Genesis EPX", "languages_code" to mapOf("code" to "en"), "weber_connect_devices_id" to mapOf("device_model" to "genesis"))),
            )
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        online(activity)
        val id = applianceId.toHexString()
        cloud.applianceOnline[id] = true
        pairGrill(id, "C0:FF:EE:00:00:08", "Grill 08", "SN-0008")
        waitFor("the socket") { grill.openSockets.takeIf { it == 1 } }
        // the grill's capabilities, as its BLE session fetches them (that part does not run here)
        val controller = waitFor("the grill's repository") { ApplianceRepositories.getRepository(id) }.controller
        CoroutineScope(Dispatchers.IO).launch { controller.fetchCapabilities() }
        waitFor("its capabilities") { controller.capabilities?.otherCapabilities?.knownValueOrNull() }

        val model = ViewModelProvider(
            activity.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras.withCreationCallback<UpdateViewModel.Factory> { it.create(id) },
        )[UpdateViewModel::class.java]
        model.startOta()
        waitFor("the grill told to update") { grill.otaUpdateStatus.takeIf { it == 22.toByte() } }
        // the controller reads the grill's status once more and ends its job
        waitFor("the status read after") { grill.received.takeLast(1).takeIf { it == listOf(OutgoingType.OUTGOING_FETCH_APPLIANCE_STATUS) } }
        Thread.sleep(1000)

        grill.stageUpdate("1.7.0")
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Update complete").fetchSemanticsNodes().isNotEmpty() }
        // the alert names the grill by its model, as the content service describes it
        compose.onNodeWithText("Genesis EPX is up to date.").assertIsDisplayed()
        compose.onNodeWithText("OK").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Update complete").assertDoesNotExist()

        val started = generateSequence { shadowOf(activity.application).nextStartedService }.toList()
        assertFalse(started.any { it.component?.className == CompanionOtaService::class.java.name })
    }
}
