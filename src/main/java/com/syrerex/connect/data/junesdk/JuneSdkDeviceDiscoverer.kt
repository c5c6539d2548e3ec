/*
 * Turns BLE scan results into a flow of lists of nearby devices. A launched coroutine collects the
 * scanner's results and keeps only devices whose manufacturer data matches a supported model. It
 * passes them to a scanning callback, which gives each one a device type and an appearance built
 * by the device factory, then sends the whole list. A scan error closes the flow with a
 * cancellation exception, and closing the flow cancels the scanning coroutine.
 */
package com.syrerex.connect.data.junesdk

import com.syrerex.DiscoveredAppliance
import com.syrerex.ble.BleScanner
import com.syrerex.model.ApplianceModel
import com.syrerex.sdk.cloud.BtlePairingController
import com.syrerex.sdk.cloud.ScanningCallback
import com.syrerex.connect.models.device.DeviceAppearance
import com.syrerex.connect.models.device.DeviceType

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

import timber.log.Timber

import java.util.concurrent.CancellationException

/**
 * The actual API to get devices nearby.
 */
class JuneSdkDeviceDiscoverer(
    private val bleScanner: BleScanner,
    private val deviceFactory: DeviceFactory,
) : DeviceDiscoverer {
    /**
     * Nothing scans until the flow is collected, and each collector starts its own scan.
     */
    override fun discoverDevices(): Flow<List<DiscoveredDevice>> = callbackFlow {
        Timber.d("discoverDevices: start scanning")
        val callback = object : ScanningCallback {
            override fun onDevicesDiscovered(discoveredAppliances: List<DiscoveredAppliance>) {
                discoveredAppliances.forEachIndexed { i, device ->
                    Timber.i("discoverDevices: [$i]'${device.name}' (${device.model})")
                }
                // The id is the Bluetooth address, and duplicates in the input list are kept as
                // separate entries.
                val devices = discoveredAppliances
                    .map { discoveredAppliance ->
                        val type = discoveredAppliance.deviceType
                        DiscoveredDevice(
                            id = discoveredAppliance.address,
                            appearance = discoveredAppliance.appearance,
                            type = type,
                            discoveredDevice = discoveredAppliance
                        )
                    }
                // Emits the full list from this callback, blocking the scan's collector until the
                // channel accepts it.
                trySendBlocking(devices)
            }

            override fun onError(error: ScanningCallback.Error) {
                Timber.w("discoverDevices: scan failed: $error")
                // Collectors see this exception as the flow failing, and the awaitClose block then
                // cancels the scan.
                close(
                    CancellationException(error.name)
                )
            }
        }
        // The SDK scans while its results are collected; each scan hands over every appliance heard
        // whose manufacturer data names a model it supports.
        val scan = launch {
            // A success whose devices all fail to match still emits an empty list, which replaces
            // whatever was shown before.
            bleScanner.results().collect { result ->
                when (result) {
                    is BleScanner.Result.Success -> callback.onDevicesDiscovered(result.devices.mapNotNull { device ->
                        BtlePairingController.SupportedModel.fromManufacturerData(device.manufacturerData)?.let {
                            // The sku id is filled only for the digital keychain model and is null
                            // for every other model.
                            DiscoveredAppliance(device.bleDevice.address, device.isConnectable, device.bleDevice.displayName, device.rssi, it.applianceModel, (it as? BtlePairingController.SupportedModel.DIGITAL_KEYCHAIN)?.skuId)
                        }
                    })
                    // Every scanner error is reported as UNKNOWN, so its cause is not passed on.
                    BleScanner.Result.Error -> callback.onError(ScanningCallback.Error.UNKNOWN)
                    // Emits nothing, so collectors keep waiting for a real result.
                    BleScanner.Result.NeverScanned -> Unit
                }
            }
        }

        // Keeps the producer suspended until the channel closes; callbackFlow needs this call.
        awaitClose {
            Timber.d("discoverDevices: stop scanning")
            scan.cancel()
        }
    }

    // Matched on the SDK's model constant; unhandled models fall back to saber.
    private val DiscoveredAppliance.deviceType: DeviceType
        get() = when (model) {
            // UNKNOWN maps to its own type explicitly, so it avoids the saber fallback below.
            ApplianceModel.UNKNOWN -> DeviceType.UNKNOWN
            ApplianceModel.SABER -> DeviceType.SABER
            ApplianceModel.FALCON -> DeviceType.FALCON
            ApplianceModel.PULSE_1000 -> DeviceType.PULSE1000
            ApplianceModel.PULSE_2000 -> DeviceType.PULSE2000
            ApplianceModel.SPIRIT -> DeviceType.SPIRIT
            ApplianceModel.GENESIS -> DeviceType.GENESIS
            else -> {
                Timber.w("onAppliancesDiscovered: discovered unhandled appliance model: '$name' ($model), defaulting to saber")
                DeviceType.SABER
            }
        }

    /**
     * The getter builds a new appearance with five factory calls on every access, once per device
     * in each callback.
     */
    private val DiscoveredAppliance.appearance: DeviceAppearance
        get() = DeviceAppearance(
            deviceName = name,
            lightSmallImage = deviceFactory.getSmallImageLight(model),
            darkImage = deviceFactory.getImageDark(model),
            modelName = deviceFactory.getModelName(model),
            overlayImage = deviceFactory.getOverlayImage(model),
            presentationDetailsImage = deviceFactory.getPresentationDetailsImage(model),
        )

}
