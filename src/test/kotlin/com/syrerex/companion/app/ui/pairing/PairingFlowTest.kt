package com.syrerex.companion.app.ui.pairing

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appliance.ble.SimulatedBleAppliance
import backend.directus.DirectusServer
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.companion.app.waitFor
import com.syrerex.connect.R
import com.syrerex.model.ManufacturerData
import com.syrerex.model.ModelId
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import com.syrerex.sdk.cloud.JuneCloud
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner

/**
 * Adding a grill from the app's appliances tab: the scan screen lists the grill the phone hears,
 * described by the content service; choosing it opens the pairing screen, which connects to it.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest: the SDK's JuneCloud is one object per class loader
@Config(instrumentedPackages = ["backend.keystore", "appliance.ble", "backend.directus"])
class PairingFlowTest {
    companion object {
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery(), GetSupportedLanguagesQuery(), GetAppliancesInfoQuery("", "")))
        private val standIns = AppStandIns(directus)

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(tag: String) = compose.onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** GATT connections the phone opened to the grill. */
    private var connections = 0

    /** Bluetooth on, the app's permissions, and [grill] advertising in range; connections reach its GATT side. */
    private fun inRange(grill: SimulatedBleAppliance) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        adapter.enable()
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        val device = adapter.getRemoteDevice(grill.address).also { shadowOf(it).setName(grill.name) }
        Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner).addScanResult(grill.scanResult(device))
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            connections++
            val shadow = Shadow.extract<ShadowBluetoothGatt>(gatt)
            grill.gattServices.forEach(shadow::addDiscoverableService)
            grill.notifiable().forEach(shadow::allowCharacteristicNotification)
            shadow.setGattCallback(grill.accept(gatt, shadow.gattCallback))
        }
    }

    @Test
    fun aGrillInRangeIsListedAndChoosingItStartsPairing() {
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
        directus.collections["weber_connect_devices"] = mutableListOf(
            mapOf(
                "id" to "d1", "grilling_tips" to emptyList<Any>(),
                "translations" to listOf(mapOf("title" to "Genesis EPX", "languages_code" to mapOf("code" to "en"), "weber_connect_devices_id" to mapOf("device_model" to "genesis"))),
            )
        )
        inRange(SimulatedBleAppliance("C0:FF:EE:00:00:03", "Grill 03", manufacturerData = ManufacturerData(2, ModelId.GENESIS, null).toBytes()))
        ActivityScenario.launch(MainActivity::class.java).use {
            // a fresh install first shows what's new and the analytics prompt
            repeat(2) {
                compose.waitUntil(10_000) { shows("dgd-whatsNewPage") || shows("tbl-analytics") }
                compose.onNodeWithTag(if (shows("tbl-analytics")) "btn-analyticsOptOut" else "btn-backButton").performClick()
            }
            compose.onNodeWithTag("btn-connectGrillOrDevice", useUnmergedTree = true).performClick()

            // the scan lists the grill under its model's name from the content service
            compose.waitUntil(45_000) { shows("txt-scannedApplianceName") }
            compose.onNodeWithTag("txt-scannedApplianceName", useUnmergedTree = true).assertTextEquals("Genesis EPX")

            // choosing it opens the pairing screen, connecting to the grill
            compose.onNodeWithTag("btn-scanForDeviceConnect").performClick()
            val connecting = ApplicationProvider.getApplicationContext<Application>().getString(R.string.pairing_connecting_message)
            compose.waitUntil(5_000) { compose.onAllNodesWithText(connecting).fetchSemanticsNodes().isNotEmpty() }
            compose.waitUntil(10_000) { connections > 0 }
        }
    }

    @Test
    fun `a model lookup the content service answers with errors gives no appliance info`() {
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
        // without appliance records the service answers the appliance info query with errors and no data
        directus.collections.remove("weber_connect_devices")
        val appliances = EntryPointAccessors.fromApplication(ApplicationProvider.getApplicationContext<Application>(), JuneCloud.HostGraph::class.java)
            .applianceInfoRepository()

        // the app's scan asks by model like this; the SDK starts on the main looper, which waitFor turns
        val lookup = CoroutineScope(Dispatchers.IO).async { appliances.observeApplianceInfoByKeys(null, "genesis", emitNullOnCacheMiss = true).first() }
        waitFor("the lookup") { lookup.takeIf { it.isCompleted } }
        assertNull(runBlocking { lookup.await() })
    }
}
