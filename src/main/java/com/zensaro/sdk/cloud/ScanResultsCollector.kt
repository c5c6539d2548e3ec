/*
 * Turns each BLE scan result emitted by a flow into a list of DiscoveredAppliance objects and
 * hands it to a ScanningCallback on the main thread. An error result instead reports UNKNOWN to
 * the callback and stops the controller's scan. Every emission is handled on its own, with no
 * state kept between them.
 */
package com.zensaro.sdk.cloud

import com.zensaro.DiscoveredAppliance
import com.zensaro.sdk.cloud.BtlePairingController.SupportedModel
import com.zensaro.sdk.cloud.ble.BleScanning
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class ScanResultsCollector(
    private val callback: ScanningCallback,
    private val controller: BtlePairingController,
) : FlowCollector<BleScanning.Result> {

    override suspend fun emit(value: BleScanning.Result) {
        // An error wins over any devices in the same result, so those devices are never reported.
        if (value.error != null) {
            callback.onError(ScanningCallback.Error.UNKNOWN)
            controller.stopScan()
        } else {
            // A null device list reports nothing, while an empty list still calls onDevicesFound
            // with an empty list.
            value.devices?.let { devices ->
                val discoveredAppliances = mutableListOf<DiscoveredAppliance>()
                devices.forEach { discovered ->
                    val detectedModel = SupportedModel.fromManufacturerData(discovered.manufacturerData)
                    // Devices whose manufacturer data matches no supported model are dropped from
                    // the list.
                    detectedModel?.let {
                        // Devices advertising as SmokeFire are treated as the Falcon model.
                        val supportedModel = if (discovered.bleDevice.name.contains("SmokeFire")) {
                            SupportedModel.FALCON
                        } else {
                            it
                        }
                        // A device named exactly "Falcon Lite" that is detected as SPIRIT or
                        // GENESIS gets a model label, so a SPIRIT device with that name shows as
                        // "Spirit EX/SX". Every other device keeps its advertised name.
                        val name = when (supportedModel) {
                            SupportedModel.SPIRIT ->
                                if (discovered.bleDevice.name == "Falcon Lite") {
                                    "Spirit EX/SX"
                                } else {
                                    discovered.bleDevice.name
                                }
                            SupportedModel.GENESIS ->
                                if (discovered.bleDevice.name == "Falcon Lite") {
                                    "Genesis II EX/SX"
                                } else {
                                    discovered.bleDevice.name
                                }
                            else -> discovered.bleDevice.name
                        }
                        // Only DIGITAL_KEYCHAIN models carry a skuId. Every other model gets null.
                        discoveredAppliances.add(
                            DiscoveredAppliance(
                                bluetoothMac = discovered.bleDevice.address,
                                name = name,
                                bluetoothStrength = discovered.rssi,
                                modelNumber = supportedModel.applianceModel,
                                skuId = if (supportedModel is SupportedModel.DIGITAL_KEYCHAIN) {
                                    supportedModel.skuId
                                } else {
                                    null
                                },
                            ),
                        )
                    }
                }
                // The callback runs on the main thread, and emit suspends until it returns.
                withContext(Dispatchers.Main) {
                    callback.onDevicesFound(discoveredAppliances)
                }
            }
        }
    }
}
