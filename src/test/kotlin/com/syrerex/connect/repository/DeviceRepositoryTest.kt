package com.syrerex.connect.repository

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appliance.ble.SimulatedBleAppliance
import backend.keystore.AndroidKeyStoreStandIn
import com.rentefen.webercommon.di.ContextModule
import com.rentefen.webercommon.di.WeberCommonModule
import com.syrerex.connect.GalaxyApplication
import com.syrerex.connect.data.junesdk.DiscoveredDevice
import com.syrerex.connect.di.component.AppComponent
import com.syrerex.connect.di.module.BluetoothModule
import com.syrerex.connect.di.module.FeatureModule
import com.syrerex.connect.di.module.LocationModule
import com.syrerex.connect.di.module.MessagingModule
import com.syrerex.connect.di.module.NetworkModule
import com.syrerex.connect.di.module.ServiceModule
import com.syrerex.connect.di.module.SettingsModule
import com.syrerex.connect.di.module.StorageModule
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.model.ModelId
import java.security.Security
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothLeScanner

/**
 * The legacy app's device layer finds a grill nearby: its graph's discoverer scans through the
 * cloud/BLE SDK that GalaxyApplication starts, against a simulated grill on Robolectric's Bluetooth.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GalaxyApplication::class, instrumentedPackages = ["backend.keystore", "appliance.ble", "backend.webercloud"])
class DeviceRepositoryTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun installKeyStore() = AndroidKeyStoreStandIn.install()

        @AfterClass
        @JvmStatic
        fun removeKeyStore() = Security.removeProvider(AndroidKeyStoreStandIn.NAME)
    }

    @Test
    fun discoversAGrillNearby() {
        val app = ApplicationProvider.getApplicationContext<GalaxyApplication>()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        adapter.enable()
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        // an appliance whose manufacturer data names no model the SDK supports, and a SmokeFire (its
        // manufacturer data is the one-byte model code)
        val unknown = SimulatedBleAppliance("C0:FF:EE:00:00:01", "Grill 01")
        val grill = SimulatedBleAppliance("C0:FF:EE:00:00:02", "SmokeFire 02", manufacturerData = byteArrayOf(ModelId.FALCON.code.toByte()))
        for (appliance in listOf(unknown, grill)) {
            val device = adapter.getRemoteDevice(appliance.address).also { shadowOf(it).setName(appliance.name) }
            Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner).addScanResult(appliance.scanResult(device))
        }

        val component = AppComponent(
            NetworkModule(), StorageModule(), BluetoothModule(), LocationModule(), SettingsModule(),
            ServiceModule(), ContextModule(app), WeberCommonModule(), FeatureModule(emptyList()),
            MessagingModule(), app,
        )
        var found = emptyList<DiscoveredDevice>()
        val collector = CoroutineScope(Dispatchers.IO)
        collector.launch { component.deviceDiscovererProvider.get().discoverDevices().collect { found = it } }
        val end = System.currentTimeMillis() + 15_000
        while (found.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        collector.cancel()

        val grillFound = found.single()
        assertEquals(grill.address, grillFound.id)
        assertEquals(DeviceType.FALCON, grillFound.type)
        assertEquals("SmokeFire 02", grillFound.appearance.deviceName)
        assertEquals("SmokeFire", grillFound.appearance.modelName)
    }
}
