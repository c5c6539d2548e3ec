/*
 * Turns one unpacked oven bundle into an OvenCookProgram, and the BundleInventory base class
 * receives the companion's deserialize as its parser. deserialize reads the bundle's strings, food
 * and info, then builds the optional dimension definitions, every plan and finally the program UI.
 * buildPlan and buildStep pass the same bundle id, inventory, locale and string table down, so all
 * text resolves against one lookup. A missing food or info file, a malformed UUID or a missing UI
 * yields null instead of a partial program.
 */
package com.zensaro.sdk.cloud.program

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.model.ApplianceModel
import com.zensaro.model.BundleId
import com.zensaro.model.CookProgram
import com.zensaro.sdk.cloud.bundle.BundleFood
import com.zensaro.sdk.cloud.bundle.BundleInfo
import com.zensaro.sdk.cloud.bundle.BundleInventory
import com.zensaro.sdk.cloud.bundle.BundleVerifier
import com.zensaro.sdk.cloud.bundle.ZipExtractor
import com.zensaro.sdk.cloud.bundle.getStrings
import com.zensaro.sdk.cloud.models.OvenCookProgram
import com.zensaro.sdk.cloud.util.Logr
import java.util.Locale
import java.util.UUID

class OvenBundleInventory(
    context: Context,
    model: ApplianceModel,
    bundleVerifier: BundleVerifier,
    zipExtractor: ZipExtractor,
    objectMapper: ObjectMapper,
) : BundleInventory<OvenCookProgram>(
    context = context,
    category = "june",
    model = model,
    bundleVerifier = bundleVerifier,
    zipExtractor = zipExtractor,
    objectMapper = objectMapper,
    deserialize = Companion::deserialize,
) {
    internal companion object {
        fun deserialize(
            inventory: BundleInventory<*>,
            id: BundleId,
            objectMapper: ObjectMapper,
            locale: Locale? = null,
        ): OvenCookProgram? {
            val strings = inventory.getStrings(id, locale)
            val food = BundleFood.load(inventory, id, objectMapper) ?: return null
            val info = BundleInfo.loadInfo(inventory, id, objectMapper) ?: return null

            // UUID.fromString throws IllegalArgumentException on a malformed value. It is caught
            // and logged with the bundle id and raw text, and the bundle is dropped by returning
            // null.
            val uuid = try {
                UUID.fromString(info.uuid)
            } catch (ex: IllegalArgumentException) {
                Logr.logWarn("OvenBundleInventory", ex, "Unable to parse UUID: $id -> ${info.uuid}")
                return null
            }

            // This is null when the bundle defines no dimensions, and each plan still receives it
            // to resolve its own dimensions.
            val dimensionDefinitions = food.dimensions?.toCookProgramType(id, inventory, locale, strings)

            val plans = food.plans.map { it.buildPlan(id, inventory, locale, strings, dimensionDefinitions) }

            // The program UI is mandatory. If it is absent or converts to null, the plans already
            // built are discarded and the bundle yields null.
            val ui = food.ui?.toCookProgramType(id, inventory, locale, strings) ?: run {
                Logr.logWarn("OvenBundleInventory", "Unable to parse cook program UI: $id")
                return null
            }
            return OvenCookProgram(
                category = id.contentId,
                uuid = uuid,
                plans = plans,
                dimensionDefinitions = dimensionDefinitions,
                ui = ui,
            )
        }

        private fun BundleFood.Plan.buildPlan(
            bundleId: BundleId,
            inventory: BundleInventory<*>,
            locale: Locale?,
            strings: Map<String, String>,
            dimensionDefinitions: List<*>?,
        ): OvenCookProgram.Plan {
            val dimensions = resolveDimensions(dimensionDefinitions)

            // A plan without its own UI gets a default CookProgram.Plan.Ui() rather than failing,
            // unlike the program-level UI.
            return OvenCookProgram.Plan(
                id = id,
                dimensions = dimensions,
                steps = steps.map { it.buildStep(bundleId, inventory, locale, strings) },
                ui = ui?.toCookProgramType(bundleId, inventory, locale, strings) ?: CookProgram.Plan.Ui(),
            )
        }

        private fun BundleFood.Plan.Step.buildStep(
            bundleId: BundleId,
            inventory: BundleInventory<*>,
            locale: Locale?,
            strings: Map<String, String>,
        ): OvenCookProgram.Plan.Step {
            val exitCriteria = exitCriteria?.toCookProgramType()
            // Oven steps always carry phases = null. A missing step UI falls back to a default
            // Step.Ui(), and exit criteria stay null when the bundle has none.
            return OvenCookProgram.Plan.Step(
                id = id,
                baseDuration = baseDuration,
                phases = null,
                exitCriteria = exitCriteria,
                ui = ui?.toCookProgramType(bundleId, inventory, locale, strings) ?: CookProgram.Plan.Step.Ui(),
            )
        }
    }
}
