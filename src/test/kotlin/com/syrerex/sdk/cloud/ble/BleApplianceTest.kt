package com.syrerex.sdk.cloud.ble

import com.syrerex.companion.app.AppStandIns
import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appliance.ble.SimulatedBleAppliance
import backend.directus.DirectusServer
import com.syrerex.ble.BleScanner
import com.syrerex.ble.DiscoveredWeberBleDevice
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.sdk.cloud.JuneCloud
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
 * The SDK's BLE jobs as the companion app starts them (App runs InitializeSdk, which calls
 * JuneCloud.init), against a simulated appliance carried by Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest: the SDK's JuneCloud is one object per class loader
@Config(instrumentedPackages = ["backend.keystore", "appliance.ble"])
class BleApplianceTest {
    companion object {
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery()))
        private val standIns = AppStandIns(directus)

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    /** Bluetooth on, with the permissions the app asks for. */
    private fun bluetoothOn(): BluetoothAdapter {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
        )
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        adapter.enable()
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        shadowOf(Looper.getMainLooper()).idle()
        return adapter
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun scanFindsTheAppliance() {
        val adapter = bluetoothOn()
        val grill = SimulatedBleAppliance("C0:FF:EE:00:00:01", "Grill 01")
        // the grill advertises; the shadow scanner hands what is on air to each scan as it starts
        // (the phone's stack learns the device's name from the advertisement's local name)
        val device = adapter.getRemoteDevice(grill.address).also { shadowOf(it).setName(grill.name) }
        Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner).addScanResult(grill.scanResult(device))
        var result: BleScanner.Result = BleScanner.Result.NeverScanned
        val collector = CoroutineScope(Dispatchers.IO)
        // the SDK scans while someone collects its results
        collector.launch { JuneCloud.bleScanner.results().collect { result = it } }
        waitFor { (result as? BleScanner.Result.Success)?.devices?.isNotEmpty() == true }
        collector.cancel()

        val found = (result as BleScanner.Result.Success).devices.single()
        assertEquals(DiscoveredWeberBleDevice::class, found::class)
        assertEquals(grill.address, found.bleDevice.address)
        assertEquals(grill.name, found.bleDevice.displayName)
        assertEquals(true, found.isConnectable)
    }
}
