package com.syrerex.connect.repository

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.base.core.data.appliance.controller.DeviceEventListener
import backend.appliancecloud.ApplianceCloudServer
import backend.directus.DirectusServer
import com.rentefen.webercommon.di.ContextModule
import com.rentefen.webercommon.di.WeberCommonModule
import com.syrerex.ApplianceController
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.pairGrill
import com.syrerex.companion.app.waitFor
import com.syrerex.connect.GalaxyApplication
import com.syrerex.connect.di.component.AppComponent
import com.syrerex.connect.di.module.BluetoothModule
import com.syrerex.connect.di.module.FeatureModule
import com.syrerex.connect.di.module.LocationModule
import com.syrerex.connect.di.module.MessagingModule
import com.syrerex.connect.di.module.NetworkModule
import com.syrerex.connect.di.module.ServiceModule
import com.syrerex.connect.di.module.SettingsModule
import com.syrerex.connect.di.module.StorageModule
import com.syrerex.connect.models.device.Device
import com.syrerex.model.ApplianceModel
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.sdk.cloud.JuneCloud
import com.syrerex.security.KeyPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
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

/**
 * The legacy app's device layer sees an appliance the SDK pairs: its graph's paired-devices
 * manager (over the SDK's ApplianceManager that GalaxyApplication starts) makes it a device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GalaxyApplication::class, instrumentedPackages = ["backend.keystore", "backend.appliancecloud", "backend.webercloud"])
class PairedDevicesTest {
    companion object {
        private val standIns = AppStandIns(DirectusServer(listOf(GetSoftwareVersionQuery())), ApplianceCloudServer())

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }


    @Test
    fun aPairedGrillShowsUpAsADevice() {
        val app = ApplicationProvider.getApplicationContext<GalaxyApplication>()
        val component = AppComponent(
            NetworkModule(), StorageModule(), BluetoothModule(), LocationModule(), SettingsModule(),
            ServiceModule(), ContextModule(app), WeberCommonModule(), FeatureModule(emptyList()),
            MessagingModule(), app,
        )
        val pairedDevices = component.pairedDevicesRepositoryProvider.get()
        // the SDK gateway registers its controllers' listener; the gateway is not in the build yet
        pairedDevices.registerEventListener(object : DeviceEventListener {})

        // the pairing as the SDK's BLE pairing hands it over when it succeeds, once the SDK has loaded its pairings
        val companionId = pairGrill("a3b3", "C0:FF:EE:00:00:03", "Genesis 03", "SN-0003")

        var devices = emptyList<Device>()
        val collector = CoroutineScope(Dispatchers.IO)
        collector.launch { pairedDevices.observeDevices().collect { devices = it } }
        val device = waitFor("the paired device") { devices.singleOrNull() }
        collector.cancel()
        assertTrue(device is Device.GenesisDevice)
        assertEquals("a3b3", device.deviceId)
        assertEquals(companionId, device.pairing.companionId)
        assertEquals("Genesis 03", device.appearance.deviceName)
        assertEquals(device, pairedDevices.findDevice("a3b3"))
    }
}
