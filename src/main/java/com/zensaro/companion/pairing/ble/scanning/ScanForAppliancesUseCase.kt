/*
 * Produces a flow of scan states by joining live BLE scan results with the addresses of already
 * paired appliances, so paired devices are left out of the list. Each remaining device has its
 * manufacturer bytes parsed and is skipped if parsing fails. It then gets a name-based model
 * correction and is enriched with stored appliance info looked up by sku and device model. A
 * Started state is emitted before any combined value, so collectors see a state right away.
 */
package com.zensaro.companion.pairing.ble.scanning

import com.syrerex.appliance.fromApplianceInfo
import com.syrerex.ble.BleDevice
import com.syrerex.ble.BleScanner
import com.syrerex.model.ManufacturerData
import com.syrerex.model.ModelId
import com.syrerex.pairing.GetPairedApplianceListUseCase
import com.syrerex.util.ApplianceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class ScanForAppliancesUseCase(
    private val scanner: BleScanner,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val getPairedApplianceListUseCase: GetPairedApplianceListUseCase,
) {
    /**
     * Devices whose name contains "SmokeFire" are reported as [ModelId.FALCON].
     */
    private fun applyModelOverride(manufacturerData: ManufacturerData, device: BleDevice): ManufacturerData {
        return if (device.displayName.contains("SmokeFire")) {
            manufacturerData.copy(modelId = ModelId.FALCON)
        } else {
            manufacturerData
        }
    }

    suspend operator fun invoke(): Flow<ScanResult> {
        // combine re-runs on every emission of either flow, so pairing a device removes it from
        // the next list even without a new scan result; paired appliances with no BLE address add
        // nothing to the exclusion list.
        return combine(
            flow = scanner.results(),
            flow2 = getPairedApplianceListUseCase.pairedAppliances().map { appliances ->
                appliances.mapNotNull { appliance -> appliance.data.bleAddress }
            },
        ) { result, pairedAppliances ->
            when (result) {
                is BleScanner.Result.NeverScanned -> ScanResult.Started
                is BleScanner.Result.Error -> ScanResult.Error
                is BleScanner.Result.Success -> ScanResult.Success(
                    appliances = result.devices.filter { it.bleDevice.address !in pairedAppliances }
                        .mapNotNull { discovered ->
                            val device = discovered.bleDevice
                            // A null parse drops the device entirely; the model override runs
                            // before sku and model id are read below.
                            val data = ManufacturerData.fromBytes(discovered.manufacturerData)
                                ?.let { applyModelOverride(it, device) }
                                ?: return@mapNotNull null

                            val sku = data.sku
                            val deviceModelName = data.modelId.deviceModel
                            // first() takes only the repository's current value, suspending until
                            // it emits, and does not follow later changes.
                            val info = applianceInfoRepository.observeApplianceInfoByKeys(sku, deviceModelName).first()
                            // When no stored info matches, the model comes from the model id
                            // alone, for example FALCON becomes Grill.SmokeFire.
                            val model = info?.fromApplianceInfo() ?: data.modelId.toApplianceModel()

                            log.d {
                                "Fetched appliance info for sku=$sku and deviceModel=$deviceModelName.  Returned info=$info"
                            }

                            ScannedAppliance(
                                bleAddress = device.address,
                                model = model,
                                name = device.displayName,
                                rssi = discovered.rssi,
                                sku = sku,
                                info = info,
                            )
                        },
                )
            }
        }.onStart { emit(ScanResult.Started) }
    }

    companion object
}
