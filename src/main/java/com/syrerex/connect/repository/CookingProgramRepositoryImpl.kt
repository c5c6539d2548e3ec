/*
 * Connects the selected device to the device SDK gateway and to a program catalog gateway. A
 * collector started in init caches the current device for the synchronous program lookups. The
 * suspend start, step and session methods instead wait for the first non-null device from the
 * manager. Catalog groups and recipes are kept only when their program ids exist on the device,
 * and each variant's doneness levels are pruned in place. Program updates follow the current
 * device and switch streams whenever its id changes.
 */
package com.syrerex.connect.repository

import app.core.shared.data.CurrentDeviceManager
import app.core.shared.data.repository.CookingProgramRepository
import app.core.shared.gateway.cookprogram.CookProgramGateway
import app.core.shared.gateway.junesdk.JuneSdkGateway
import app.core.shared.models.cookprogram.CookProgram
import app.core.shared.models.cookprogram.CookProgramSummary
import app.core.shared.models.cookprogram.input.CookProgramStartInput
import app.core.shared.models.cookprogram.input.RangeAlertCommand
import app.core.shared.models.cookprogram.input.TemperatureAlertCommand
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.program.CookProgramGroup
import com.syrerex.connect.models.program.CookProgramVariant
import com.syrerex.connect.models.program.Recipe
import app.core.shared.ui.cookprogram.list.CookProgramListItem
import com.syrerex.connect.models.CookProgramCategory
import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.util.WistiaMediaFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import java.util.Locale

class CookingProgramRepositoryImpl(
    globalScope: CoroutineScope,
    private val currentDeviceManager: CurrentDeviceManager,
    private val juneSdkGateway: JuneSdkGateway,
    private val wistiaMediaFetcher: WistiaMediaFetcher,
    private val cookProgramGateway: CookProgramGateway
) : CookingProgramRepository {

    /**
     * Written only by the init collector and read by getCookingPrograms; while it is null, the
     * program lookups return empty lists.
     */
    private var currentDevice: Device? = null
    init {
        globalScope.launch{
            // Because of distinctUntilChangedBy, a later emission with the same deviceId does not
            // replace the cached object, so the field holds the first Device instance seen for
            // each id.
            currentDeviceManager.currentDevice.filterNotNull().distinctUntilChangedBy { it.deviceId }.collect {
                currentDevice = it
            }
        }
    }

    fun getCookingPrograms(): List<CookProgram> {
        val device = currentDevice ?: return emptyList()

        val programs = (juneSdkGateway.getCookingPrograms(device))

        programs.forEach{ cookProgram ->
            cookProgram.steps.forEach { step ->
                if(step.stepDetails.wistiaId != null) {
                    // Media is fetched only when getMedia is invoked, and only steps with a
                    // wistiaId get this lambda; the program objects from the gateway are changed
                    // directly.
                    step.stepDetails.getMedia = { wistiaMediaFetcher.fetchStepDetailsMedia(step.stepDetails) }
                }
            }
        }
        return programs
    }

    override suspend fun getCookProgramGroupsForCategory(
        category: CookProgramCategory,
        deviceType: DeviceType
    ): List<CookProgramGroup> {
        // Only the SDK ids are uppercased; the catalog's juneProgramId values are compared as they
        // are, so SDK "bake" becomes "BAKE" and matches catalog "BAKE" but not catalog "bake".
        val juneProgramIds = getNonRecipePrograms().map { it.id.uppercase() }
        // A group survives this step only if its default doneness program exists on the device.
        val allGroups = cookProgramGateway.getCookProgramGroupsForCategory(category, deviceType)
            .filter { juneProgramIds.contains(it.defaults.doneness.juneProgramId) }

        // keep only the programs and doneness levels the current device knows
        val filteredGroups = mutableListOf<CookProgramGroup>()
        for(group in allGroups) {
            val cookPrograms = mutableListOf<CookProgramVariant>()
            for(variant in group.cookPrograms) {
                // This reassigns donenessLevels on the gateway's own variant object. For example,
                // levels A, B, C with device ids {A, C} leave [A, C], and with no matching ids the
                // variant is skipped.
                variant.donenessLevels = variant.donenessLevels.filter { juneProgramIds.contains(it.juneProgramId) }
                if(variant.donenessLevels.isNotEmpty())
                    cookPrograms.add(variant)
            }
            group.cookPrograms = cookPrograms
            // A group whose variants were all pruned away is dropped even though its default
            // passed the earlier filter.
            if (group.cookPrograms.isNotEmpty())
                filteredGroups.add(group)
        }

        return filteredGroups
    }

    override suspend fun getCookProgramsByType(deviceType: DeviceType): List<CookProgramListItem> {
        return cookProgramGateway.getCookProgramsByType(deviceType)
    }

    override suspend fun getCookPrograms(deviceType: DeviceType): List<CookProgramListItem> {
        return cookProgramGateway.getCookPrograms(deviceType)
    }

    override suspend fun getRecipes(
        category: CookProgramCategory,
        deviceType: DeviceType
    ): List<Recipe>? {
        // Recipes are matched against the recipe programs only, while groups use the non-recipe
        // ones, so each program set feeds exactly one of the two lists.
        val juneProgramIds = getRecipePrograms().map { it.id.uppercase() }
        // A null from the gateway is passed on as null, whereas a catalog with no matches yields
        // an empty list.
        val allRecipes = cookProgramGateway.getRecipes(category, deviceType) ?: return null

        val filteredRecipes = allRecipes
            .filter{ juneProgramIds.contains(it.defaults?.doneness?.juneProgramId) }

        // keep only the programs and doneness levels the current device knows
        val filteredGroups = mutableListOf<Recipe>()
        for(group in filteredRecipes) {
            val cookPrograms = mutableListOf<CookProgramVariant>()
            for(variant in group.cookPrograms) {
                variant.donenessLevels = variant.donenessLevels.filter { juneProgramIds.contains(it.juneProgramId) }
                if(variant.donenessLevels.isNotEmpty())
                    cookPrograms.add(variant)
            }
            group.cookPrograms = cookPrograms
            if (group.cookPrograms.isNotEmpty())
                filteredGroups.add(group)
        }

        return filteredGroups
    }

    override fun getRecipePrograms(): List<CookProgram> {
        // Each call asks the SDK again through getCookingPrograms, so two calls in a row return
        // separately built lists.
        return getCookingPrograms().filter { it.isRecipe }
    }

    override fun getNonRecipePrograms(): List<CookProgram> {
        return getCookingPrograms().filterNot { it.isRecipe }
    }

    override suspend fun startPrimitiveTargetCookProgram(input: TemperatureAlertCommand) {
        coroutineScope {
            // Suspends until the manager has a device and does not depend on the cached field
            // being set.
            val device = currentDeviceManager.currentDevice.filterNotNull().first()
            juneSdkGateway.startPrimitiveTargetCook(device, input.temperature, input.slot)
        }
    }

    override suspend fun startCookingProgram(input: CookProgramStartInput) {
        coroutineScope {
            val device = currentDeviceManager.currentDevice.filterNotNull().first()
            juneSdkGateway.startCookProgram(device, input.cookProgramId, input.slot)
        }
    }

    override suspend fun startPrimitiveRangeCookProgram(input: RangeAlertCommand) {
        coroutineScope {
            val device = currentDeviceManager.currentDevice.filterNotNull().first()
            juneSdkGateway.startPrimitiveRangeCook(device, input.startTemperature, input.endTemperature, input.slot)
        }
    }

    override fun getCookingProgramsUpdates(): Flow<CookProgramSummary> {
        // flatMapLatest cancels the previous device's update stream as soon as a device with a
        // different id arrives.
        return currentDeviceManager.currentDevice.filterNotNull().distinctUntilChangedBy { it.deviceId }.flatMapLatest {
            juneSdkGateway.getCookingProgramsUpdates(it)
        }
    }

    override suspend fun proceedToNextStepForProgramId(sessionId: String, promptId: Int): Pair<String, Int>? {
        return coroutineScope {
            val device = currentDeviceManager.currentDevice.filterNotNull().first()
            juneSdkGateway.proceedToNextStep(device, sessionId, promptId)
        }
    }

    override suspend fun canStartNonProbedCook(): Boolean {
        val device = currentDeviceManager.currentDevice.filterNotNull().first()
        // Returns false when the device has no non-probed slots at all.
        return device.nonProbedCookSlots.any { it.isAvailable }
    }

    override suspend fun startNonProbedCook(sessionId: String) {
        val device = currentDeviceManager.currentDevice.filterNotNull().first()
        // first throws NoSuchElementException when no slot is free, which is the case
        // canStartNonProbedCook reports as false.
        val freeDevice = device.nonProbedCookSlots.first{ it.isAvailable }
        juneSdkGateway.startNonProbedCook(device, sessionId, freeDevice.number)
    }

    override suspend fun replaceNonProbedCook(sessionId: String, slotNumber: Int) {
        val device = currentDeviceManager.currentDevice.filterNotNull().first()
        // The !! throws when no slot exists at that index. A running session is ended before the
        // new cook starts on the same slot number.
        val existingSession = device.getNonProbedCookSlotByIndex(slotNumber)!!
        if(existingSession.cookSession != null) {
            endCookingSession(existingSession)
        }
        juneSdkGateway.startNonProbedCook(device, sessionId, existingSession.number)
    }

    override suspend fun getDevicePrograms(deviceType: DeviceType) = cookProgramGateway.getDevicePrograms(deviceType)

    override suspend fun endCookingSession(cookSlot: CookSlot) {
        val device = currentDeviceManager.currentDevice.filterNotNull().first()
        // This throws when the slot has no session, a case replaceNonProbedCook avoids by checking
        // cookSession first.
        val cookSession = cookSlot.cookSession ?: throw IllegalStateException("no session running on slot $cookSlot")
        juneSdkGateway.endCookingSession(device, cookSession)
    }

    override suspend fun getCurrentNonProbedCooks(): List<CookSlot.NonProbed> {
        val device = currentDeviceManager.currentDevice.filterNotNull().first()
        // The slots reflect the first device the manager emits at call time, not later changes.
        return device.nonProbedCookSlots
    }
}
