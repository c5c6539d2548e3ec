/*
 * Builds text descriptions of firmware versions, recipe sessions and appliance info, and turns a
 * stream of paired appliances into a stream of label-to-value maps. pairingAttributesFlow combines
 * fixed per-pairing labels with per-repository flows from mapAttribute and one firmware attribute
 * per ComponentType from toPairingAttributes. Every attribute joins the values of all pairings
 * into one comma-separated string.
 */
package com.zensaro.companion.app.bugreport

import com.zensaro.AppliancePairing
import com.zensaro.ApplianceRepositories
import com.zensaro.ApplianceRepository
import com.zensaro.appliance.ApplianceStatusDetails.ComponentFirmwareVersion
import com.zensaro.appliance.ApplianceStatusDetails.ComponentType
import com.zensaro.appliance.GetApplianceSkuUseCase
import com.zensaro.appliance.toSkuString
import com.zensaro.recipe.RecipeSession
import com.zensaro.recipe.data.ApplianceInfo
import com.zensaro.util.ApplianceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

private fun ComponentFirmwareVersion.describeFirmwareVersion(): String =
    "[Version: $version, Instance Id: $instanceId, " +
            "Bootloader Version: $bootloaderVersion]"

/**
 * The quoted step title is appended only when findStep resolves activeStepId; page 2 of 5 on a
 * step titled Sear reads cookStep: 2/5 ("Sear").
 */
private fun RecipeSession.describeSession(): String =
    "[cpid: ${recipe.cpid}, uid: ${recipe.uid}, title: ${recipe.title}, "
        .plus("pairing: $applianceId, ")
        .plus("planId: $planId, ")
        .plus("dimensions: (${dimensions.values.joinToString()}), ")
        .plus("cookStep: $activePage/${recipe.steps.size}")
        .plus(recipe.findStep(activeStepId)?.title?.let { " (\"$it\")" }
            ?: "")
        .plus(", cookStepId: $activeStepId")
        .plus("]")

private fun ApplianceInfo.describeApplianceInfo(): String =
    "[name: $name, deviceModel: $deviceModel]"

/**
 * flatMapLatest cancels the previous combination whenever a new pairing list arrives. combine
 * emits only after every attribute flow has emitted once, and associate turns the pairs into a map
 * keyed by label.
 */
private fun Flow<Iterable<AppliancePairing>>.pairingAttributesFlow(
    applianceInfoRepo: ApplianceInfoRepository,
    getSku: GetApplianceSkuUseCase
): Flow<Map<String, String>> =
    flatMapLatest { pairings ->
        combine(
            listOf(
                flowOf("Pairing ID" to pairings.joinToString { it.id }),
                flowOf("BLE Address" to pairings.joinToString { it.data.address ?: "_" }),
                flowOf("Serial Number" to pairings.joinToString { it.serialNumber ?: "_" }),
                flowOf("Device Type" to pairings.joinToString { it.model.name }),
                pairings.mapAttribute("Controller Version") { settings },
                pairings.mapAttribute("JOSL Version") {
                    // The vector's versionString wins; joslVersion is used whenever the vector
                    // value or its versionString is null.
                    joslVersionVector.map { it?.versionString }
                        .combine(joslVersion) { fromVector, fallback -> fromVector ?: fallback }
                },
                pairings.mapAttribute("Sku") { getSku(applianceId).map { it.toSkuString() } },
                pairings.mapAttribute("Appliance Info") {
                    applianceInfoRepo.observeInfo(applianceId).map { it?.describeApplianceInfo() }
                }
            ) + pairings.toPairingAttributes()
        ) { values ->
            values.associate { it }
        }
    }

// One attribute per component type, listing the firmware versions of that component.
private fun Iterable<AppliancePairing>.toPairingAttributes(): List<Flow<Pair<String, String>>> =
    ComponentType.values().map { type ->
        mapAttribute(type.name) {
            // Component entries whose type differs are filtered out, so a type with no firmware
            // yields an empty string, not "_".
            temperatureSetting.map { versions ->
                versions.filter { fw -> fw.type == type }
                    .joinToString { fv -> fv.describeFirmwareVersion() }
            }
        }
    }

// Joins the attribute value of every paired appliance, using "_" where no value is known.
private fun Iterable<AppliancePairing>.mapAttribute(
    label: String,
    getFlow: ApplianceRepository.() -> Flow<String?>
): Flow<Pair<String, String>> = if (none()) flowOf(label to "") else combine(
    map {
        // A pairing without a repository contributes "_". Two pairings reporting "1.2" and nothing
        // give "1.2, _".
        ApplianceRepositories.observe(it.id).flatMapLatest { repo ->
            repo?.run {
                // The leading null lets each appliance show "_" at once, so the outer combine is
                // not held back by a slow repository. distinctUntilChanged drops a repeated "_".
                getFlow(this).onStart { emit(null) }.map { str -> str ?: "_" }.distinctUntilChanged()
            } ?: flowOf("_")
        }
    }
) { values ->
    label to values.joinToString()
}
