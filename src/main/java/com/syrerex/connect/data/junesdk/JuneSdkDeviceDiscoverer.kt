/*
 * Wraps the appliance SDK's callback-based scanning in a cold Flow that emits one list of
 * discovered devices per SDK callback. Collecting the flow registers a fresh scanning callback.
 * Each batch it receives is mapped to DiscoveredDevice values, with the address as id, a type
 * taken from the model's ordinal, and images and names looked up in DeviceFactory. A scan error
 * closes the flow with the error's name as the cause. Whether the flow ends by that error or by
 * the collector cancelling, awaitClose runs and stops SDK scanning.
 */
package com.syrerex.connect.data.junesdk

import com.zensaro.sdk.cloud.ApplianceManager
import com.zensaro.sdk.cloud.DiscoveredAppliance
import com.zensaro.sdk.cloud.ScanningCallback
import com.syrerex.connect.models.device.DeviceAppearance
import com.syrerex.connect.models.device.DeviceType

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import timber.log.Timber

import java.util.concurrent.CancellationException

/**
 * The actual API to get devices nearby.
 */
class JuneSdkDeviceDiscoverer(
    private val applianceManager: ApplianceManager,
    private val deviceFactory: DeviceFactory,
) : PairedDevicesManager {
    /**
     * Emissions are whole batches, so collectors receive lists rather than single devices.
     */
    override fun discoverDevices(): Flow<List<DiscoveredDevice>> = callbackFlow {
        Timber.d("discoverDevices: start scanning")
        val callback = object : ScanningCallback {
            override fun onAppliancesDiscovered(discoveredAppliances: MutableList<DiscoveredAppliance>) {
                discoveredAppliances.forEachIndexed { i, device ->
                    Timber.i("discoverDevices: [$i]'${device.name}' (${device.model})")
                }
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
                // Blocks the SDK's callback thread while the channel buffer is full instead of
                // dropping a batch. The send result is ignored, so a batch arriving after close is
                // lost.
                trySendBlocking(devices)
            }

            override fun onScanError(error: ScanningCallback.Error) {
                Timber.w("discoverDevices: scan failed: $error")
                // Closing with a cause ends collection with that exception, and the awaitClose
                // block below still runs.
                close(
                    CancellationException(error.name)
                )
            }
        }
        applianceManager.registerForScanning(callback)

        // callbackFlow requires awaitClose to keep the producer alive until close or cancellation.
        awaitClose {
            Timber.d("discoverDevices: stop scanning")
            applianceManager.stopScanning()
        }
    }

    // Matched on the position of the SDK's model constant; unhandled models fall back to saber.
    private val DiscoveredAppliance.deviceType: DeviceType
        get() = when (model.ordinal) {
            // For example, ordinal 4 gives FALCON, while ordinals 0, 1 and anything above 8 reach
            // the fallback.
            2 -> DeviceType.UNKNOWN
            3 -> DeviceType.SABER
            4 -> DeviceType.FALCON
            5 -> DeviceType.PULSE1000
            6 -> DeviceType.PULSE2000
            7 -> DeviceType.SPIRIT
            8 -> DeviceType.GENESIS
            else -> {
                Timber.w("onAppliancesDiscovered: discovered unhandled appliance model: '$name' ($model), defaulting to saber")
                DeviceType.SABER
            }
        }

    /**
     * A new appearance is built on every access, with each value fetched from deviceFactory by the
     * appliance's model.
     */
    private val DiscoveredAppliance.appearance: DeviceAppearance
        get() = DeviceAppearance(
            deviceName = name,
            lightSmallImage = deviceFactory.getSmallImageLight(model),
            darkImage = deviceFactory.getImageLight(model),
            modelName = deviceFactory.getModelName(model),
            overlayImage = deviceFactory.getOverlayImage(model),
            presentationDetailsImage = deviceFactory.getPresentationDetailsImage(model),
        )

}
