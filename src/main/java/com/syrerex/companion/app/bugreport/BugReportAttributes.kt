/*
 * Builds the text attributes a bug report uses to describe a recipe session and the paired
 * appliances. Fixed pairing fields are emitted once. Live repository values are joined across
 * pairings, one string per attribute name, and merged into a map that re-emits whenever any source
 * changes. When the pairing list changes, flatMapLatest rebuilds the whole combination.
 */
package com.syrerex.companion.app.bugreport

import com.syrerex.AppliancePairing
import com.syrerex.ApplianceRepositories
import com.syrerex.ApplianceRepository
import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.appliance.GetApplianceSkuUseCase
import com.syrerex.appliance.extractSku
import com.syrerex.model.knownValueOrNull
import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.util.ApplianceInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Gives one comma-joined value per pairing, in pairing order; a missing repository or a null
 * transform value shows as "_", so pairings reporting "1.2" and nothing give "1.2, _". With no
 * pairings, it emits the name paired with an empty string.
 */
private fun Iterable<AppliancePairing>.mapAttribute(
    name: String,
    transform: (ApplianceRepository) -> Flow<String?>
): Flow<Pair<String, String>> = if (none()) flowOf(name to "") else combine(
    map { pairing ->
        ApplianceRepositories.instance.observe(pairing.id).flatMapLatest { repo ->
            if (repo == null) flowOf("_")
            // Start with a placeholder so the combined value appears before every appliance has reported.
            else transform(repo).onStart { emit(null) }.map { it ?: "_" }.distinctUntilChanged()
        }
    }
) { values -> name to values.joinToString() }

/**
 * Puts a component's version, instance id and bootloader version into one bracketed string.
 */
private fun formatFirmwareVersion(attrs: ApplianceStatusDetails.ComponentFirmwareVersion) =
    "[Version: ${attrs.version}, Instance Id: ${attrs.instanceId}, Bootloader Version: ${attrs.bootloaderVersion}]"

internal fun RecipeSession.buildAttributeString(): String {
    val dimensionsText = dimensions.values.joinToString()
    val cookStepCount = recipe.steps.size
    // A null step or null title gives an empty suffix; otherwise the title is quoted after a
    // space, for example ` ("Sear")`.
    val title = recipe.findStepById(activeStepId)?.title?.run { " (\"$this\")" } ?: ""
    // cookStep shows the active step's index over the total step count, for example 2/5.
    return "[cpid: ${recipe.id}, uid: ${recipe.universalId}, title: ${recipe.title}, " +
            "pairing: $applianceId, planId: $planId, " +
            "dimensions: ($dimensionsText), cookStep: ${recipe.indexOfStepId(activeStepId)}/$cookStepCount$title, " +
            "cookStepId: $activeStepId]"
}

private fun ApplianceInfo.buildAttributeString(): String =
    "[name: $name, deviceModel: $deviceModel]"

/**
 * The Grill Serial Number attribute keeps only known values. JOSL Version prefers the fan's raw
 * value and falls back to the reading. Each ComponentType gets its own attribute, listing the
 * firmware of matching components. If none match, joinToString gives an empty string rather than
 * null, so it never becomes "_".
 */
internal fun Flow<Iterable<AppliancePairing>>.toPairingAttributes(
    applianceInfoRepository: ApplianceInfoRepository,
    getSku: GetApplianceSkuUseCase
): Flow<Map<String, String>> =
    flatMapLatest { pairings ->
        combine(
            listOf(
                flowOf("Pairing ID" to pairings.joinToString { it.id }),
                flowOf("BLE Address" to pairings.joinToString { it.data.bleAddress ?: "_" }),
                flowOf("Serial Number" to pairings.joinToString { it.resolvedName ?: "_" }),
                flowOf("Device Type" to pairings.joinToString { it.model.name }),
                pairings.mapAttribute("Grill Serial Number") { repo ->
                    repo.observeLastSeen()
                        .map { it?.grillSerialNumber?.knownValueOrNull() }
                },
                pairings.mapAttribute("Controller Version") { repo ->
                    repo.observeCycle()
                },
                pairings.mapAttribute("JOSL Version") { repo ->
                    combine(
                        repo.observeFan().map { it?.getRawValue() },
                        repo.observeReading()
                    ) { firstTimeDetectedVersion, secondTimeDetectedVersion ->
                        firstTimeDetectedVersion ?: secondTimeDetectedVersion
                    }
                },
                pairings.mapAttribute("Sku") { repo ->
                    getSku(applianceId = repo.applianceId).map { it.extractSku() }
                },
                pairings.mapAttribute("Appliance Info") { repo ->
                    applianceInfoRepository.observeApplianceInfo(repo.applianceId).map {
                        // A null info stays null here and is shown as "_" by mapAttribute.
                        it?.buildAttributeString()
                    }
                },
                *ApplianceStatusDetails.ComponentType.values().map { componentType ->
                    pairings.mapAttribute(componentType.name) { repo ->
                        repo.observeMode().map { components ->
                            components.filter { it.type == componentType }
                                .joinToString(transform = ::formatFirmwareVersion)
                        }
                    }
                }.toTypedArray()
            )
        ) { pairs -> pairs.associate { it } }
    }
