package com.syrerex.connect.di.module

import android.content.Context
import app.base.core.data.appliance.pairing.PairedDevicesRepository
import com.rentefen.webercommon.locale.LocaleHelper
import com.syrerex.ble.BleScanner
import com.syrerex.connect.data.junesdk.DeviceDiscoverer
import com.syrerex.connect.data.junesdk.DeviceFactory
import com.syrerex.connect.data.junesdk.JuneSdkDeviceDiscoverer
import com.syrerex.connect.data.junesdk.gateway.JunePairedDevicesManager
import com.syrerex.connect.firebase.analytics.PairingAnalytics
import com.syrerex.sdk.cloud.ApplianceManager
import kotlinx.coroutines.CoroutineScope

/**
 * The appliance side: the cloud/BLE SDK gateway and the device repository over it (filled in as the SDK layer joins the build).
 */
class BluetoothModule {

    fun deviceFactory(context: Context): DeviceFactory = DeviceFactory(context)

    fun deviceDiscoverer(bleScanner: BleScanner, deviceFactory: DeviceFactory): DeviceDiscoverer =
        JuneSdkDeviceDiscoverer(bleScanner, deviceFactory)

    internal fun pairedDevicesRepository(
        applicationScope: CoroutineScope,
        applianceManager: ApplianceManager,
        deviceFactory: DeviceFactory,
        localeHelper: LocaleHelper,
        pairingAnalytics: PairingAnalytics,
    ): PairedDevicesRepository = JunePairedDevicesManager(applicationScope, applianceManager, deviceFactory, localeHelper, pairingAnalytics)
}
