package com.syrerex.sdk.cloud.ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import appliance.ble.SimulatedBleAppliance
import backend.appliancecloud.ApplianceCloudServer
import backend.bugreporting.BugReportingBackend
import backend.directus.DirectusServer
import backend.keystore.AndroidKeyStoreStandIn
import com.syrerex.ble.BleScanner
import com.syrerex.ble.DiscoveredWeberBleDevice
import com.syrerex.config.EnvironmentConfig
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.sdk.cloud.JuneCloud
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import settings.SettingsManager
import java.security.Security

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
        private val cloud = ApplianceCloudServer()
        private val bugReporting = BugReportingBackend("YOUR_INSTABUG_TOKEN")
        private val server = MockWebServer()

        @BeforeClass
        @JvmStatic
        fun startServers() {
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

        @AfterClass
        @JvmStatic
        fun stopServers() {
            System.clearProperty(EnvironmentConfig.SERVER_PROPERTY)
            Security.removeProvider(AndroidKeyStoreStandIn.NAME)
            server.shutdown()
            bugReporting.stop()
        }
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
