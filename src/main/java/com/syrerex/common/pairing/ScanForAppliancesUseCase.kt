/*
 * Turns raw BLE scan results into a flow of ScanResult values listing nearby appliances that are
 * not already paired. Successful scans are throttled, then combined with the paired BLE addresses
 * and the advertisement-name feature switch. Each remaining device is parsed first as a SiLabs
 * advertisement; in COMPANION mode a device that yields nothing is parsed again from its
 * manufacturer data. Parsed devices are enriched by observing appliance info keyed by SKU, so each
 * device is its own flow and a scan's result re-emits when that info changes. flatMapLatest drops
 * a scan's device flows as soon as a newer scan or input arrives.
 */
package com.syrerex.common.pairing

import com.syrerex.AppliancePairing
import com.syrerex.appliance.ApplianceModel
import com.syrerex.appliance.fromApplianceInfo
import com.syrerex.ble.BleDevice
import com.syrerex.ble.BleScanner
import com.syrerex.ble.DiscoveredBleDevice
import com.syrerex.model.ManufacturerData
import com.syrerex.model.ModelId
import com.syrerex.model.SiLabsAssemblySku
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.config.Feature
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.sdk.cloud.probes.resolveSku
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.RealtimeClock
import com.syrerex.util.getFirstUnsignedByte
import com.syrerex.util.toHexString
import com.syrerex.util.toUpperCaseRoot
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import java.time.Duration

/**
 * UNKNOWN and DIGITAL_KEYCHAIN both map to Unknown; parseAsAppliance uses this mapping only when
 * no appliance info is found.
 */
internal fun ModelId.toApplianceModel(): ApplianceModel =
    when (this) {
        ModelId.UNKNOWN -> ApplianceModel.Unknown
        ModelId.SABER -> ApplianceModel.Grill.ConnectHub
        ModelId.FALCON -> ApplianceModel.Grill.SmokeFire
        ModelId.PULSE_1000 -> ApplianceModel.Grill.Pulse.OneThousand
        ModelId.PULSE_2000 -> ApplianceModel.Grill.Pulse.TwoThousand
        ModelId.SPIRIT -> ApplianceModel.Grill.Spirit
        ModelId.GENESIS -> ApplianceModel.Grill.Genesis
        ModelId.WASP -> ApplianceModel.Portable.Wasp
        ModelId.BATWOMAN -> ApplianceModel.Portable.Batwoman
        ModelId.DIGITAL_KEYCHAIN -> ApplianceModel.Unknown
    }

/**
 * usageType selects the parse path: APPLIANCE reports only SiLabs devices, without an info lookup;
 * COMPANION looks up info and falls back to manufacturer-data parsing.
 */
class ScanForAppliancesUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val realtimeClock: RealtimeClock,
    private val scanner: BleScanner,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
    private val featureSwitchRepository: FeatureSwitchRepository,
    private val usageType: ScanForAppliancesUsageType,
) {
    /**
     * lastScan is captured per invoke call, so every collector of the returned flow shares the
     * same throttle state.
     */
    operator fun invoke(): Flow<ScanResult> {
        // Successful scan results are let through at most once per minScanInterval
        var lastScan = Duration.ZERO
        val scanResults = scanner.results()
            .map { scanResult ->
                when (scanResult) {
                    is BleScanner.Result.Error, is BleScanner.Result.NeverScanned -> {
                        // After an error, or before any scan, the next success passes without
                        // waiting.
                        lastScan = Duration.ZERO
                    }

                    is BleScanner.Result.Success -> {
                        val now = realtimeClock.now()
                        // lastScan holds the earliest time the next success may pass. For example,
                        // lastScan 10.0s and now 9.5s waits 0.5s; now 11s gives a negative value
                        // clamped to zero. The upper clamp caps any wait at minScanInterval, even
                        // if the clock goes backwards.
                        val toWait = (lastScan - now).coerceIn(Duration.ZERO, minScanInterval)
                        delay(toWait.toMillis())
                        // This is measured from when the delay ended, not from when the result
                        // arrived.
                        lastScan = realtimeClock.now() + minScanInterval
                    }
                }
                scanResult
            }

        // Pairings without a BLE address are dropped here, so they exclude no scanned device.
        val pairedAppliancesBleAddresses = getPairedApplianceListUseCase.pairedAppliances()
            .map { pairedAppliances ->
                log.i { "Paired appliances (excluded from scan results): [${pairedAppliances.joinToString { it.formatPairing() }}]" }
                pairedAppliances.mapNotNull { it.data.bleAddress }
            }

        // combine re-runs when any of the three inputs emits. A change to the paired list or to
        // the feature switch therefore reparses the latest scan without a new one.
        return combine(
            scanResults,
            pairedAppliancesBleAddresses,
            featureSwitchRepository.observeIdentifyByAdvertisementName(),
        ) { scanResult, pairedAddresses, isIdentifyByAdvertisementName ->
            when (scanResult) {
                is BleScanner.Result.NeverScanned -> flowOf(ScanResult.Started)
                is BleScanner.Result.Error -> flowOf(ScanResult.Error)
                is BleScanner.Result.Success -> mapToSuccessfulScanResults(
                    scanResult,
                    pairedAddresses,
                    isIdentifyByAdvertisementName,
                )
            }
        }
            .flatMapLatest { it }
            .distinctUntilChanged()
            .onEach { log.i { it.toLogString() } }
            .flowOn(dispatcherProvider.io())
    }

    /**
     * The case-sensitive name check overrides whatever model id was advertised.
     */
    private fun fixSmokeFireModel(
        manufacturerData: ManufacturerData,
        bleDevice: BleDevice,
    ): ManufacturerData? {
        return when {
            "SmokeFire" in bleDevice.displayName -> manufacturerData.copy(modelId = ModelId.FALCON)
            else -> manufacturerData
        }
    }

    private fun mapToSuccessfulScanResults(
        scanResult: BleScanner.Result.Success,
        pairedAppliancesBleAddresses: List<String>,
        isIdentifyByAdvertisementName: Boolean,
    ): Flow<ScanResult.Success> {
        // Each device becomes a flow. An empty list gets an explicit Success, because combine over
        // no flows would never emit.
        return scanResult.devices
            .filterNot { it.bleDevice.address in pairedAppliancesBleAddresses }
            .map { parse(it, isIdentifyByAdvertisementName) }
            .let { scannedAppliances ->
                if (scannedAppliances.isEmpty()) {
                    flowOf(ScanResult.Success(devices = emptyList()))
                } else {
                    // combine emits only after every device flow has emitted once. The sort is
                    // stable, so portables come first and each group stays ordered by address: [B
                    // appliance, A portable, C portable] becomes [A portable, C portable, B
                    // appliance].
                    combine(scannedAppliances) { results ->
                        ScanResult.Success(
                            devices = results
                                .filterNotNull()
                                .sortedBy { it.bleAddress }
                                .sortedByDescending { it is ScannedPortable }
                        )
                    }
                }
            }
    }

    private fun parse(
        bleDevice: DiscoveredBleDevice,
        isIdentifyByAdvertisementName: Boolean,
    ): Flow<ScannedDevice?> {
        // flatMapLatest means that if the SiLabs info flow later emits null in COMPANION mode, the
        // device switches to the manufacturer-data parse.
        return parseAsSiLabsDevice(bleDevice, isIdentifyByAdvertisementName)
            .flatMapLatest { maybeScannedDevice ->
                when (usageType) {
                    ScanForAppliancesUsageType.APPLIANCE -> flowOf(maybeScannedDevice)
                    ScanForAppliancesUsageType.COMPANION -> {
                        if (maybeScannedDevice != null) {
                            flowOf(maybeScannedDevice)
                        } else {
                            parseAsAppliance(bleDevice, isIdentifyByAdvertisementName)
                        }
                    }
                }
            }
    }

    private fun parseAsAppliance(
        bleDevice: DiscoveredBleDevice,
        isIdentifyByAdvertisementName: Boolean,
    ): Flow<ScannedDevice?> {
        val address = bleDevice.bleDevice.address
        val isConnectable = bleDevice.isConnectable
        val manufacturerDataBytes = bleDevice.manufacturerData
        val logPrefix = "[${address}]"

        // Each failed step ends the device as a single null emission, which
        // mapToSuccessfulScanResults filters out.
        val manufacturerData = ManufacturerData.fromBytes(manufacturerDataBytes) ?: return flowOf(null)
        val smokeFireFixedManufacturerData = fixSmokeFireModel(manufacturerData, bleDevice.bleDevice)
            ?: return flowOf(null)

        val sku = smokeFireFixedManufacturerData.sku
        if (smokeFireFixedManufacturerData.modelId == ModelId.UNKNOWN) {
            return flowOf(null)
        }

        val deviceModel = smokeFireFixedManufacturerData.modelId.deviceModel

        // Info is observed by SKU and device model. When there is no info, the model comes from
        // the model id.
        return applianceInfoRepository.observeApplianceInfoByKeys(sku, deviceModel)
            .map { info ->
                val model: ApplianceModel = info?.let { info.fromApplianceInfo() } ?: smokeFireFixedManufacturerData.modelId.toApplianceModel()
                if (model is ApplianceModel.Unknown) {
                    log.w { "$logPrefix Unsupported model: sku=$sku, deviceModel=${info?.deviceModel}, manufacturerData=${manufacturerDataBytes.toHexString()}" }
                }
                log.d { "$logPrefix Fetched appliance info for sku=$sku and deviceModel=$deviceModel.  Returned info=$info" }

                // With the switch on, the info's name is replaced by the advertised display name;
                // the model was already taken from the unmodified info.
                val labelFixedInfo = if (isIdentifyByAdvertisementName) {
                    info?.copy(name = bleDevice.bleDevice.displayName)
                } else {
                    info
                }

                ScannedAppliance(
                    bleAddress = address,
                    isConnectable = isConnectable,
                    model = model,
                    info = labelFixedInfo,
                    name = bleDevice.bleDevice.displayName,
                    rssi = bleDevice.rssi,
                    sku = sku,
                )
            }
    }

    private fun parseAsSiLabsDevice(
        bleDevice: DiscoveredBleDevice,
        isIdentifyByAdvertisementName: Boolean,
    ): Flow<ScannedDevice?> {
        val logPrefix = "[${bleDevice.bleDevice.address}]"
        try {
            val manufacturerData = bleDevice.manufacturerData
            // 13 bytes cover the schema byte, the 8-byte serial and the 4-byte SKU root. Any
            // IndexOutOfBoundsException from the reads below, including
            // SiLabsAssemblySku.fromBytes, is caught and yields null.
            if (manufacturerData.size < 13) return flowOf(null)

            // parse the schema version
            val schemaVersion = manufacturerData
                .copyOfRange(0, 1)
                .getFirstUnsignedByte().toInt()
                .also { log.d { "$logPrefix schema=$it" } }

            // parse the SiLabs data
            if (schemaVersion in 0..3) {
                var bytePos = 1

                val serialNumber = manufacturerData
                    .copyOfRange(bytePos, bytePos + 8)
                    .toHexString()
                    .toUpperCaseRoot()
                bytePos += 8

                // Leading zero digits are stripped, so hex text 00012345 becomes 12345.
                val skuRoot = manufacturerData
                    .copyOfRange(bytePos, bytePos + 4)
                    .toHexString()
                    .trimStart('0')
                bytePos += 4

                val siLabsAssemblySku = SiLabsAssemblySku.fromBytes(manufacturerData, bytePos)

                // The assembly SKU label takes precedence; otherwise the SKU is resolved from the
                // root and serial. With no SKU the device is dropped.
                val sku = siLabsAssemblySku.label ?: resolveSku(skuRoot, serialNumber)
                val skuDescription = "[serial=$serialNumber sku=$skuRoot assemblySku=$siLabsAssemblySku skuToLookup=$sku]"
                if (sku == null) {
                    log.w { "$logPrefix $skuDescription Could not resolve SKU to lookup in Directus" }
                    return flowOf(null)
                }
                log.d { "$logPrefix $skuDescription" }

                return when (usageType) {
                    // In APPLIANCE mode every SiLabs device is reported as a portable with an
                    // Unknown model and no info, without any lookup.
                    ScanForAppliancesUsageType.APPLIANCE -> flowOf(
                        ScannedPortable(
                            bleAddress = bleDevice.bleDevice.address,
                            isConnectable = bleDevice.isConnectable,
                            model = ApplianceModel.Unknown,
                            info = null,
                            name = bleDevice.bleDevice.displayName,
                            rssi = bleDevice.rssi,
                            sku = sku,
                            serial = serialNumber,
                        )
                    )

                    // Info is looked up by SKU alone. Null info yields null, which parse turns
                    // into the manufacturer-data fallback.
                    ScanForAppliancesUsageType.COMPANION -> applianceInfoRepository.observeApplianceInfoByKeys(sku, null)
                        .map { siLabsInfo ->
                            if (siLabsInfo == null) {
                                null
                            } else {
                                val model = siLabsInfo.fromApplianceInfo()
                                log.d { "$logPrefix model=$model directus=$siLabsInfo" }
                                // The name is the info's name plus the last four serial
                                // characters: "Grill" with a serial ending in A1B2 becomes "Grill
                                // A1B2".
                                val scannedName = siLabsInfo.name + " " + serialNumber.takeLast(4)
                                val labelFixedInfo = if (isIdentifyByAdvertisementName) {
                                    siLabsInfo.copy(name = scannedName)
                                } else {
                                    siLabsInfo
                                }

                                // Portables prefer the info's productSKU over the resolved SKU.
                                // Other appliances prefer the assembly SKU value, then productSKU.
                                if (model.isPortable()) {
                                    ScannedPortable(
                                        bleAddress = bleDevice.bleDevice.address,
                                        isConnectable = bleDevice.isConnectable,
                                        model = model,
                                        info = labelFixedInfo,
                                        name = scannedName,
                                        rssi = bleDevice.rssi,
                                        sku = labelFixedInfo.productSKU ?: sku,
                                        serial = serialNumber,
                                    )
                                } else {
                                    val applianceSku = siLabsAssemblySku.value ?: labelFixedInfo.productSKU
                                    log.d { "$logPrefix $model sku=$applianceSku assemblySku=$siLabsAssemblySku acr:${labelFixedInfo.acrTemplate}" }
                                    // Storm grills are dropped while the Storm feature is
                                    // disabled.
                                    if (model is ApplianceModel.Grill.Storm && !Feature.Storm.isEnabled) {
                                        log.d { "Pairing to Storm not enabled" }
                                        null
                                    } else {
                                        ScannedSiLabsAppliance(
                                            bleAddress = bleDevice.bleDevice.address,
                                            isConnectable = bleDevice.isConnectable,
                                            model = model,
                                            info = labelFixedInfo,
                                            name = scannedName,
                                            rssi = bleDevice.rssi,
                                            sku = applianceSku,
                                            serial = serialNumber,
                                        )
                                    }
                                }
                            }
                        }
                }
            } else {
                log.w { "parseAsSiLabsDevice: bad schema version: $schemaVersion" }
            }
        } catch (e: IndexOutOfBoundsException) {
            // truncated advertisement data is treated as not a SiLabs device
        }
        return flowOf(null)
    }

    companion object {
        /**
         * The throttle spacing: successful scans pass at most once per two seconds.
         */
        private val minScanInterval: Duration = Duration.ofSeconds(2)

        private fun AppliancePairing.formatPairing(): String = listOf(
            "id=$id",
            "bleAddress=${data.bleAddress}",
            "serialNumber=${data.serialNumber}",
            "model=$model",
        ).joinToString(prefix = "{", postfix = "}")

        private fun ScannedDevice.formatScannedDevice(): String = listOf(
            "bleAddress=$bleAddress",
            "name=$name",
            "model=$model",
            "sku=$sku",
            "isConnectable=$isConnectable",
            "info=${info?.formatApplianceInfo()}",
        ).joinToString(prefix = "{", postfix = "}")

        private fun ApplianceInfo.formatApplianceInfo(): String = listOf(
            "name=$name",
            "deviceModel=$deviceModel",
            "platform=$platform",
            "productSKU=$productSKU",
            "heroImageUrl=$heroImageUrl",
        ).joinToString(prefix = "{", postfix = "}")

        /**
         * Used by invoke to log each distinct result.
         */
        fun ScanResult.toLogString(): String {
            return when (this) {
                is ScanResult.Started -> "Started"
                is ScanResult.Error -> "Error"
                is ScanResult.Success -> "Success: [${devices.joinToString(", ") { it.formatScannedDevice() }}]"
            }
        }
    }
}
