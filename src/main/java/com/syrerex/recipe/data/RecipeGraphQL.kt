/*
 * Converts the GraphQL recipe query result into the domain `Recipe` model. `toRecipe` is the entry
 * point: it checks the required fields, then builds ingredient and tool groups, base steps (via
 * `toRecipeStep`), step edits, dimensions and time ranges. Wherever a record has translations,
 * only the first entry is read. Missing optional values fall back to empty strings, `0`, `false`,
 * `-1` or empty lists rather than failing. The only shared state is the logger.
 */
package com.syrerex.recipe.data

import org.lighthousegames.logging.logging
import com.syrerex.directus.DirectusClient
import com.syrerex.model.EtaCurve
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.DimensionType
import com.syrerex.recipe.EditType
import com.syrerex.recipe.ExitTrigger
import com.syrerex.recipe.GuidanceType
import com.syrerex.recipe.Ingredient
import com.syrerex.recipe.IngredientGroup
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipeCookMode
import com.syrerex.recipe.RecipeDimension
import com.syrerex.recipe.RecipeStep
import com.syrerex.recipe.RecipeStepEdit
import com.syrerex.recipe.ReferencePresentationHint
import com.syrerex.recipe.SkillLevel
import com.syrerex.recipe.StepType
import com.syrerex.recipe.graphql.GetRecipeQuery
import com.syrerex.recipe.graphql.fragment.DirectusTriggerSpec
import com.syrerex.recipe.graphql.fragment.StepData
import com.syrerex.subscription.SubscriptionTier
import com.syrerex.util.toProducerLocale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Shared logger: info for each built recipe, step and edit; a warning for unknown guidance types;
 * debug for unreadable trigger values.
 */
private val log = logging()

/**
 * A null receiver gives null, which `toRecipe` drops. The default value is the first non-null of
 * the string, int and bool fields, so string "medium" with int 3 gives "medium". A range is built
 * only when `min`, `max` and `interval` are all present, and its UI comes from the first
 * `range_ui` entry.
 */
fun GetRecipeQuery.Dimension?.toRecipeDimension(): RecipeDimension? = if (this != null) {
    RecipeDimension(
        name = name ?: "",
        title = translations?.firstOrNull()?.settings_label ?: "",
        type = DimensionType.fromString(type),
        defaultValue = default_value_string ?: default_value_int ?: default_value_bool ?: "",
        enumValues = enum_values?.map { enumValue ->
            val translation =
                (if (enumValue != null && enumValue.translations != null) enumValue.translations.firstOrNull() else null)
            // A null enum entry still yields an `EnumValue`, with empty value and label.
            RecipeDimension.EnumValue(
                value = enumValue?.value ?: "",
                label = translation?.label?.toString() ?: "",
                longLabel = translation?.long_label
            )
        } ?: emptyList(),
        range = if (min != null && max != null && interval != null) RecipeDimension.Range(
            min, max, interval, range_ui?.firstOrNull()?.let { rangeUi ->
                RecipeDimension.RangeUI(
                    rangeUi.title ?: "",
                    (rangeUi.quantity_labels as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList()
                )
            }
        )
        else null,
        hidden = hidden ?: false
    )
} else null

/**
 * Never returns null. A null receiver gives the type for a null wire name and target `0`.
 */
fun DirectusTriggerSpec.Exit_trigger?.parseExitTrigger(): ExitTrigger = ExitTrigger(
    type = ExitTrigger.Type.fromWireName(this?.type),
    targetValue = try {
        // Example: "42" gives `42`. "true" fails `toInt` and becomes `1` in the catch. "false" or
        // "3.5" are logged and become `0`.
        this?.target_value?.toInt() ?: 0
    } catch (e: NumberFormatException) {
        if (this?.target_value == "true") {
            1
        } else {
            log.d { "unknown value type for exitTrigger.target_value (expected an Int). value: ${this?.target_value}" }
            0
        }
    },
)

/**
 * Builds a step from the first translation only. A missing `step_id` becomes `-1`.
 * `cavity_temperature` is truncated to `Int` and read as milli-Celsius. The photo URL is the asset
 * base path plus "/" plus the asset id.
 */
private fun StepData.toRecipeStep(): RecipeStep {
    val translation = translations?.firstOrNull()

    return RecipeStep(
        stepId = step_id ?: -1,
        type = StepType.fromType(type),
        title = translation?.title ?: "",
        shortTitle = translation?.short_title ?: "",
        description = translation?.description ?: "",
        requiresUserConfirmation = requires_user_confirmation ?: false,
        includeIngredients = include_ingredients_list ?: false,
        baseDuration = (base_duration ?: 0),
        cookMode = RecipeCookMode.fromMode(cook_mode),
        cavityTemperature = cavity_temperature?.toInt()?.let { Temperature.fromMilliCelsius(it) },
        exitRequirement = directusTriggerSpec.exit_requirement ?: "",
        photoUrl = image?.directusAssetReference?.id?.let {
            "${DirectusClient.getAssetsRelativeUrl()}/$it"
        },
        videoUrl = video?.directusAssetReference?.embed,
        exitTriggers = directusTriggerSpec.exit_triggers?.map {
            // Every trigger in the list is parsed, and an absent list becomes an empty list.
            it.parseExitTrigger()
        } ?: mutableListOf(),
        refRecipeId = reference_identifier,
        refPresentationHint = ReferencePresentationHint.fromValue(reference_presentation_hint),
        refContributesSupplies = reference_contributes_supplies
    )
}

/**
 * Returns null for a null receiver, so `toRecipe`'s `mapNotNull` skips it. Only the first
 * `cook_step` becomes `editedStep`.
 */
private fun GetRecipeQuery.Step_edit?.toRecipeStepEdit(): RecipeStepEdit? {
    if (this == null) {
        return null
    }

    // Each key of the edit object maps to an array of values; strings stay strings, other primitives keep their type
    val dimensionEditValues = HashMap<String, List<Any>>()
    // `dimension_edit` must be a JSON object, and each of its values a JSON array; the
    // `jsonObject` and `jsonArray` accessors throw otherwise.
    val dimensionEditObject = dimension_edit?.jsonObject
    dimensionEditObject?.keys?.forEach { key ->
        val valuesArray = dimensionEditObject[key]?.jsonArray
        val values = ArrayList<Any>()
        if (valuesArray != null) {
            for (i in 0 until valuesArray.size) {
                if (valuesArray[i].jsonPrimitive.isString) {
                    values.add(valuesArray[i].jsonPrimitive.content)
                } else {
                    // Tried in this order: boolean, int, long, double, float, then raw JSON text.
                    // So `true` stays Boolean, `5` is Int, `5000000000` is Long and `2.5` is
                    // Double. A JSON null matches none of these and is stored as the text "null".
                    val item = valuesArray[i].jsonPrimitive.booleanOrNull
                        ?: valuesArray[i].jsonPrimitive.intOrNull
                        ?: valuesArray[i].jsonPrimitive.longOrNull
                        ?: valuesArray[i].jsonPrimitive.doubleOrNull
                        ?: valuesArray[i].jsonPrimitive.floatOrNull
                        ?: valuesArray[i].toString()
                    values.add(item)
                }
            }
        }
        // Each key gets an entry, even when its array is empty.
        dimensionEditValues[key] = values
    }

    val recipeStepEdit = RecipeStepEdit(
        stepId = step_id ?: -1,
        type = EditType.fromValue(edit_type),
        mask = modification_mask,
        dimensionEdit = dimensionEditValues,
        editedStep = cook_step?.firstOrNull()?.let { it.stepData.toRecipeStep() }
    )
    // Logs the short form of every edit that is built.
    log.i { recipeStepEdit.toShortString() }

    return recipeStepEdit
}

/**
 * Both bounds (10, 20) give `10..20`, while (0, 0) counts as unset and gives null. One bound gives
 * a single-value range, so (30, null) gives `30..30`. Prep and cook time don't use this helper, so
 * an unset pair there becomes `0..0`, not null.
 */
private fun toRange(min: Int?, max: Int?): IntRange? =
    if (min != null && max != null) {
        if (min == 0 && max == 0) null else IntRange(min, max)
    } else if (min != null) {
        IntRange(min, min)
    } else if (max != null) {
        IntRange(max, max)
    } else {
        null
    }

fun getGuidanceType(renderType: String?): GuidanceType {
    // Matching ignores case. Note that "core" maps to `PRIMITIVE`.
    return when (renderType?.lowercase()) {
        "smartimage" -> GuidanceType.SMART_IMAGE
        "smartvideo" -> GuidanceType.SMART_VIDEO
        "smartnomedia" -> GuidanceType.SMART_NO_MEDIA
        "ggnomedia" -> GuidanceType.GRILL_NO_MEDIA
        "ggvideo" -> GuidanceType.GRILL_VIDEO
        "ggimage" -> GuidanceType.GRILL_IMAGE
        "classic" -> GuidanceType.CLASSIC
        "donenessguide" -> GuidanceType.DONENESS_GUIDE
        "core" -> GuidanceType.PRIMITIVE
        else -> {
            // A null or unmatched render type is logged and mapped to `UNKNOWN`, so the recipe is
            // still built.
            log.w { "unknown guidance type: $renderType" }
            GuidanceType.UNKNOWN
        }
    }
}

/**
 * Returns null unless the receiver, `id`, `universal_id` and the first translation's title are all
 * present. Otherwise it builds the recipe and localizes it for the locale derived from the
 * temperature unit.
 */
fun GetRecipeQuery.Cook_programs_by_id?.toRecipe(temperatureUnit: TemperatureUnit): Recipe? {
    val producerLocale = temperatureUnit.toProducerLocale()
    // This check is what keeps the `!!` on the title below from throwing.
    return if (this != null && this.id != null && this.universal_id != null && (translations?.firstOrNull()?.title) != null) {
        log.i { "creating recipe $id ${this.translations.firstOrNull()?.title}" }
        // Other fallbacks: an absent platforms list becomes `Recipe.supportedPlatforms` (null
        // entries in a present list are dropped). A missing `eta_curve` is read as code `0`. A
        // missing prep or cook bound is `0`.
        Recipe(
            id = id,
            universalId = universal_id,
            name = name,
            title = this.translations.firstOrNull()?.title!!,
            shortTitle = translations?.firstOrNull()?.short_title ?: "",
            skillLevel = getSkillLevel(skill_level),
            guidance = getGuidanceType(render_type),
            subscriptionTier = getSubscriptionTier(availability),
            photoUrl = image?.directusAssetReference?.id?.let { "${DirectusClient.getAssetsRelativeUrl()}/$it" },
            videoUrl = this.video?.directusAssetReference?.embed,
            servings = servings,
            ingredientGroups = this.attachment_groups?.filter { it?.type == "ingredient" }
                ?.mapNotNull {
                    // Quantity and note come from the used attachment's first translation, and the
                    // name from the attachment's own first translation.
                    val ingredients = it?.attachments?.mapNotNull {
                        val quantity = it?.directusUsedAttachment?.translations?.firstOrNull()?.quantity ?: ""
                        val note = it?.directusUsedAttachment?.translations?.firstOrNull()?.note ?: ""
                        val name = it?.directusUsedAttachment?.attachment?.translations?.firstOrNull()?.name ?: ""
                        // Quantity and name are joined with a space and trimmed. "2 cups" and
                        // "flour" give "2 cups flour". An empty quantity with "salt" gives "salt".
                        // If both are empty the entry is dropped.
                        val name2 = buildString {
                            append(quantity)
                            append(" ")
                            append(name)
                        }.trim()
                        if (name2.isNotEmpty()) {
                            Ingredient(name = name2, notes = note)
                        } else
                            null
                    } ?: emptyList()
                    // A group left with no ingredients is dropped, not kept empty.
                    if (ingredients.isNotEmpty()) {
                        IngredientGroup(
                            name = it?.translations?.firstOrNull()?.name ?: "", ingredients = ingredients
                        )
                    } else
                        null
                } ?: emptyList(),
            tools = this.attachment_groups?.filter { it?.type == "tool" }
                ?.mapNotNull {
                    // Tool groups are built the same way as ingredient groups and reuse the
                    // `Ingredient` and `IngredientGroup` types.
                    val ingredients = it?.attachments?.mapNotNull {
                        val quantity = it?.directusUsedAttachment?.translations?.firstOrNull()?.quantity ?: ""
                        val note = it?.directusUsedAttachment?.translations?.firstOrNull()?.note ?: ""
                        val name = it?.directusUsedAttachment?.attachment?.translations?.firstOrNull()?.name ?: ""
                        val name2 = buildString {
                            append(quantity)
                            append(" ")
                            append(name)
                        }.trim()
                        if (name2.isNotEmpty()) {
                            Ingredient(name = name2, notes = note)
                        } else
                            null
                    } ?: emptyList()
                    if (ingredients.isNotEmpty()) {
                        IngredientGroup(
                            name = it?.translations?.firstOrNull()?.name ?: "", ingredients = ingredients
                        )
                    } else
                        null
                } ?: emptyList(),
            baseSteps = steps?.mapNotNull {
                // Null steps are skipped, and every built step is logged.
                it?.stepData?.toRecipeStep()?.also { log.i { it.toShortString() } }
            } ?: emptyList(),
            stepEdits = step_edits?.mapNotNull { it.toRecipeStepEdit() } ?: emptyList(),
            dimensions = this.dimensions?.map { it.toRecipeDimension() }?.filterNotNull() ?: emptyList(),
            platforms = this.platforms?.mapNotNull { it?.platforms_id?.name } ?: Recipe.supportedPlatforms,
            etaCurve = EtaCurve.fromCode((this.eta_curve ?: 0).toByte()),
            prepTime = IntRange(
                cookProgramTimes.non_cooking_time_min ?: 0, cookProgramTimes.non_cooking_time_max ?: 0
            ),
            cookTime = IntRange(
                cookProgramTimes.cooking_time_min ?: 0, cookProgramTimes.cooking_time_max ?: 0
            ),
            briningTime = toRange(cookProgramTimes.brining_time_min, cookProgramTimes.brining_time_max),
            marinatingTime = toRange(cookProgramTimes.marinating_time_min, cookProgramTimes.marinating_time_max),
            risingTime = toRange(cookProgramTimes.rising_time_min, cookProgramTimes.rising_time_max),
            refrigerationTime = toRange(cookProgramTimes.refrigeration_time_min, cookProgramTimes.refrigeration_time_max),
            standingTime = toRange(cookProgramTimes.standing_time_min, cookProgramTimes.standing_time_max),
            bakingTime = toRange(cookProgramTimes.baking_time_min, cookProgramTimes.baking_time_max),
            boilingTime = toRange(cookProgramTimes.boiling_time_min, cookProgramTimes.boiling_time_max),
            smokingTime = toRange(cookProgramTimes.smoking_time_min, cookProgramTimes.smoking_time_max),
            steamingTime = toRange(cookProgramTimes.steaming_time_min, cookProgramTimes.steaming_time_max),
            chillingTime = toRange(cookProgramTimes.chilling_time_min, cookProgramTimes.chilling_time_max),
            restingTime = toRange(cookProgramTimes.resting_time_min, cookProgramTimes.resting_time_max),
            privateTags = this.private_tags?.toString() ?: ""
        ).localize(producerLocale)
    } else {
        null
    }
}

/**
 * Matching ignores case, and both "simple" and "beginner" map to `BEGINNER`. Null or unknown
 * values become `UNKNOWN` without logging.
 */
fun getSkillLevel(skillLevel: String?): SkillLevel {
    return when (skillLevel?.lowercase()) {
        "simple" -> SkillLevel.BEGINNER
        "beginner" -> SkillLevel.BEGINNER
        "intermediate" -> SkillLevel.INTERMEDIATE
        "expert" -> SkillLevel.EXPERT
        else -> SkillLevel.UNKNOWN
    }
}

/**
 * Matched in upper case, so "premium" maps to `PREMIUM`. Null or unknown availability becomes
 * `INACTIVE`.
 */
private fun getSubscriptionTier(availability: String?): SubscriptionTier =
    when (availability?.uppercase()) {
        "ESSENTIALS" -> SubscriptionTier.ESSENTIALS
        "PREMIUM" -> SubscriptionTier.PREMIUM
        else -> SubscriptionTier.INACTIVE
    }
