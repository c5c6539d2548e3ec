/*
 * Turns one unpacked Saber bundle into a SaberCookProgram, and the BundleInventory base class
 * receives the companion's deserialize as its parser. Besides plans and dimension definitions,
 * deserialize parses the ETA curve and copies the tags. It also builds preparation and cleanup
 * step lists with the same buildStep used inside plans. Every builder receives one bundle id,
 * inventory, locale and string table. A missing food or info file, a malformed UUID or a missing
 * program UI makes deserialize return null.
 */
package com.zensaro.sdk.cloud.program

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.model.ApplianceModel
import com.zensaro.model.BundleId
import com.zensaro.model.CookMode
import com.zensaro.model.CookProgram
import com.zensaro.model.EtaCurve
import com.zensaro.model.SaberCookProgram
import com.zensaro.model.Temperature
import com.zensaro.sdk.cloud.bundle.BundleFood
import com.zensaro.sdk.cloud.bundle.BundleInfo
import com.zensaro.sdk.cloud.bundle.BundleInventory
import com.zensaro.sdk.cloud.bundle.BundleVerifier
import com.zensaro.sdk.cloud.bundle.ZipExtractor
import com.zensaro.sdk.cloud.bundle.getStrings
import com.zensaro.sdk.cloud.util.Logr
import java.util.Locale
import java.util.UUID

class SaberBundleInventory(
    context: Context,
    model: ApplianceModel,
    bundleVerifier: BundleVerifier,
    zipExtractor: ZipExtractor,
    objectMapper: ObjectMapper,
) : BundleInventory<SaberCookProgram>(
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
        ): SaberCookProgram? {
            val strings = inventory.getStrings(id, locale)
            val food = BundleFood.load(inventory, id, objectMapper) ?: return null
            val info = BundleInfo.loadInfo(inventory, id, objectMapper) ?: return null

            // A malformed UUID string is logged with the bundle id, and the whole bundle is
            // skipped.
            val uuid = try {
                UUID.fromString(info.uuid)
            } catch (ex: IllegalArgumentException) {
                Logr.logWarn("SaberBundleInventory", ex, "Unable to parse UUID: $id -> ${info.uuid}")
                return null
            }

            val dimensionDefinitions = food.dimensions?.toCookProgramType(id, inventory, locale, strings)

            val etaCurve = EtaCurve.parse(food.etaCurve)
            val plans = food.plans.map { it.buildPlan(id, inventory, locale, strings, dimensionDefinitions) }
            // Preparation and cleanup steps go through the same buildStep as plan steps, so they
            // share its conversions and default UI.
            val preparation = food.preparation.map { it.buildStep(id, inventory, locale, strings) }
            val cleanup = food.cleanup.map { it.buildStep(id, inventory, locale, strings) }

            // A bundle without meta, or with meta but no tags, gives an empty list rather than
            // null.
            val tags = food.meta?.tags.orEmpty()

            // The UI is checked last, so a bundle whose UI is absent or converts to null is
            // dropped even after its plans and steps were built.
            val ui = food.ui?.toCookProgramType(id, inventory, locale, strings) ?: run {
                Logr.logWarn("SaberBundleInventory", "Unable to parse cook program UI: $id")
                return null
            }
            return SaberCookProgram(
                uuid = uuid,
                etaCurve = etaCurve,
                plans = plans,
                dimensionDefinitions = dimensionDefinitions,
                preparation = preparation,
                cleanup = cleanup,
                tags = tags,
                ui = ui,
            )
        }

        fun BundleFood.Plan.buildPlan(
            bundleId: BundleId,
            inventory: BundleInventory<*>,
            locale: Locale?,
            strings: Map<String, String>,
            dimensionDefinitions: List<*>?,
        ): SaberCookProgram.Plan {
            // resolveDimensions receives the program-level definitions, which are null when the
            // bundle declares none.
            val dimensions = resolveDimensions(dimensionDefinitions)

            return SaberCookProgram.Plan(
                id = this.id,
                dimensions = dimensions,
                steps = steps.map { it.buildStep(bundleId, inventory, locale, strings) },
                ui = ui?.toCookProgramType(bundleId, inventory, locale, strings) ?: CookProgram.Plan.Ui(),
            )
        }

        fun BundleFood.Plan.Step.buildStep(
            bundleId: BundleId,
            inventory: BundleInventory<*>,
            locale: Locale?,
            strings: Map<String, String>,
        ): SaberCookProgram.Plan.Step {
            // Mode, temperature and exit criteria are each null when the bundle omits them. The
            // cavityTemperatureMilliCelsius value is passed to Temperature unchanged.
            val cookMode = cookMode?.let(CookMode::fromLabel)
            val temperature = cavityTemperatureMilliCelsius?.let(::Temperature)
            val exitCriteria = exitCriteria?.toCookProgramType()

            // associateBy keeps the last prompt for each id. For example, prompts with ids a, b, a
            // yield a two-entry map in which a points to the third prompt.
            val prompts = prompts.map { it.toCookProgramType(bundleId, inventory, locale, strings) }.associateBy { it.id }

            return SaberCookProgram.Plan.Step(
                id = id,
                baseDuration = baseDuration,
                cavityTemperature = temperature,
                exitCriteria = exitCriteria,
                prompts = prompts,
                ui = ui?.toCookProgramType(bundleId, inventory, locale, strings) ?: CookProgram.Plan.Step.Ui(),
                mode = cookMode,
            )
        }
    }
}
