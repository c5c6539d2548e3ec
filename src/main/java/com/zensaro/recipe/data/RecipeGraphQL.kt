/*
 * Turns a GraphQL cook-program query result into the app's Recipe model. The entry point is the
 * nullable-receiver extension toRecipe, which pulls out identity, media, ingredient and tool
 * groups, steps, step edits, dimensions, platforms and numeric ranges. It hands the details to the
 * helpers below: sNestedToRecipeStep for each step, toRecipeStepEdit for each edit,
 * toRecipeDimension, toIntRange and several string-to-enum mappers. Missing optional fields mostly
 * become defaults rather than failures. The shared logger records each built step, edit and
 * recipe.
 */
package com.zensaro.recipe.data

import com.zensaro.directus.DirectusClient
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.DimensionType
import com.zensaro.recipe.EditType
import com.zensaro.recipe.ExitTrigger
import com.zensaro.recipe.GuidanceType
import com.zensaro.recipe.Ingredient
import com.zensaro.recipe.IngredientGroup
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.RecipeCookMode
import com.zensaro.recipe.RecipeDimension
import com.zensaro.recipe.RecipeStep
import com.zensaro.recipe.RecipeStepEdit
import com.zensaro.recipe.ReferencePresentationHint
import com.zensaro.recipe.SkillLevel
import com.zensaro.recipe.StepType
import com.zensaro.recipe.graphql.GetRecipeQuery
import com.zensaro.recipe.graphql.fragment.DirectusTriggerSpec
import com.zensaro.recipe.graphql.fragment.StepData
import com.zensaro.subscription.SubscriptionTier
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import org.lighthousegames.logging.logging

/**
 * Shared by the step, edit and recipe builders to log what they create at info level, and by
 * toExitTrigger to log unparsable values at debug level.
 */
private val logger = logging()

/**
 * Builds a RecipeStep from a StepData fragment. toRecipe calls it for each cook step, and
 * toRecipeStepEdit calls it for an edit's replacement step. Only the first translation is read.
 * Missing values fall back to id -1, empty text, duration 0 and false for both auto-continue
 * flags.
 */
private fun sNestedToRecipeStep(step: StepData): RecipeStep {
    val translation = step.translation?.getOrNull(0)

    val stepImage = step.photo_id?.photoId?.id
    // The URL is the Directus assets relative URL, a slash and the photo id: relative URL R and id
    // X give R/X. With no id the URL stays null.
    val stepPhotoUrl: String? = if (stepImage != null) {
        DirectusClient.instance.getAssetsRelativeUrl() + "/" + stepImage
    } else {
        null
    }

    val videoUrl: String? = step.video?.videoId?.url
    // Each trigger spec goes through toExitTrigger. An absent spec list gives an empty list, so
    // exitTriggers is never null.
    val exitTriggerSpecList = step.exit_trigger.trigger_spec?.map {
        toExitTrigger(it)
    } ?: mutableListOf()
    val exitTriggerDescriptionList = step.exit_trigger.description ?: ""

    return RecipeStep(
        stepId = step.id ?: -1,
        type = StepType.fromType(step.type),
        title = translation?.title ?: "",
        instruction = translation?.instruction ?: "",
        optionalInstruction = translation?.optional_instruction ?: "",
        duration = step.duration ?: 0,
        cookMode = RecipeCookMode.fromValue(step.cookmode),
        autoContinueOnExitTrigger = step.auto_continue_on_exit_trigger ?: false,
        autoContinuePastWaitTime = step.auto_continue_past_wait_time ?: false,
        temperatureSetting = step.c_degrees_tempurature?.toInt()?.let {
            // The value is converted to Int and passed to Temperature.fromMilliCelsius. A null
            // field leaves temperatureSetting null.
            Temperature.fromMilliCelsius(
                it
            )
        },
        exitTriggerDescription = exitTriggerDescriptionList,
        stepPhotoUrl = stepPhotoUrl,
        videoUrl = videoUrl,
        exitTriggers = exitTriggerSpecList,
        includedRecipeId = step.reference_recipe_id,
        includePresentation = ReferencePresentationHint.fromValue(step.reference_recipe_presentation),
        includeExpectsSupplies = step.reference_recipe_adds_ingredients
    )
}

/**
 * A null edit returns null, which lets callers drop it with mapNotNull. Only the first cook_step
 * entry becomes the edited step, and it is null when there is none.
 */
private fun toRecipeStepEdit(stepEdit: GetRecipeQuery.Step_edit?): RecipeStepEdit? {
    if (stepEdit == null) return null
    val cookStepData = stepEdit.cook_step?.getOrNull(0)
    val editedStep = cookStepData?.let { sNestedToRecipeStep(it.stepData) }

    // Every key of the edit data holds an array of scalars: strings keep their content,
    // other scalars their typed value, falling back to the JSON text.
    val parsedEditObjectData = HashMap<String, List<Any>>()
    // The jsonObject, jsonArray and jsonPrimitive accessors throw unless the data is an object
    // whose values are arrays of primitives.
    val editObject = stepEdit.edit_object_data?.jsonObject
    if (editObject != null) {
        for (key in editObject.keys) {
            val values = editObject[key]?.jsonArray
            val parsedValues = ArrayList<Any>()
            if (values != null) {
                for (i in 0 until values.size) {
                    if (values[i].jsonPrimitive.isString) {
                        parsedValues.add(values[i].jsonPrimitive.content)
                    } else {
                        // The order of these checks decides the Kotlin type. true gives a Boolean,
                        // 5 gives an Int, 3000000000 overflows Int and gives a Long, and 2.5 gives
                        // a Double. A JSON null fails every check, including contentOrNull, and
                        // ends as the string "null".
                        val value: Any = values[i].jsonPrimitive.booleanOrNull
                            ?: values[i].jsonPrimitive.intOrNull
                            ?: values[i].jsonPrimitive.longOrNull
                            ?: values[i].jsonPrimitive.doubleOrNull
                            ?: values[i].jsonPrimitive.contentOrNull
                            ?: values[i].toString()
                        parsedValues.add(value)
                    }
                }
            }
            // Every key is stored, even when its array is empty.
            parsedEditObjectData[key] = parsedValues
        }
    }

    // A missing revision uid becomes -1.
    val recipeStepEdit = RecipeStepEdit(
        revisionUid = stepEdit.recipe_revision_uid ?: -1,
        editType = EditType.fromTypeValue(stepEdit.edit_t),
        editDate = stepEdit.edit_date,
        editObjectData = parsedEditObjectData,
        editedStep = editedStep
    )

    logger.i { recipeStepEdit.describe() }

    return recipeStepEdit
}

/**
 * Returns null when the receiver, its id, its universal_id or the first translation's title is
 * missing. The temperature unit only picks the measurement system: FAHRENHEIT gives "us" and every
 * other unit gives "metric". That system is applied to the finished Recipe through
 * withMeasurementSystem.
 */
fun GetRecipeQuery.Cook_programs_by_id?.toRecipe(temperatureUnit: TemperatureUnit): Recipe? {
    // Unit system the recipe is presented in
    val measurementSystem = if (temperatureUnit == TemperatureUnit.FAHRENHEIT) "us" else "metric"
    if (this == null) return null
    val programId = this.id ?: return null
    val universalId = this.universal_id ?: return null
    val title = this.translation?.getOrNull(0)?.title ?: return null
    val shortTitle = this.translation?.getOrNull(0)?.shortTitle ?: ""
    val photoId = this.photo_id?.photoId?.id
    val photoUrl: String? = if (photoId != null) {
        DirectusClient.instance.getAssetsRelativeUrl() + "/" + photoId
    } else {
        null
    }

    val videoUrl: String? = this.videoURL?.videoId?.url
    val unfilteredIngredientsGroups = this.attachment_groups ?: listOf()
    // Keeps only attachment groups of type "ingredient". Each entry's name is the ingredient's
    // first translation name and the attachment translation name joined by a space and trimmed.
    // For example, "Butter" and "" give "Butter", while two empty names drop the entry. A group
    // with no named entries is dropped as a whole.
    val ingredientGroups = unfilteredIngredientsGroups.filter { it?.type == "ingredient" }.mapNotNull { attachmentGroup ->

        val ingredients = attachmentGroup?.attachment_groups_uses_m2a?.mapNotNull { attachment ->
            val topName = attachment?.recipe_ingredients_uses_m2o?.translation?.getOrNull(0)?.name ?: ""
            val language = attachment?.recipe_ingredients_uses_m2o?.translation?.getOrNull(0)?.language ?: ""
            val subName = attachment?.recipe_ingredients_uses_m2o?.attachment?.recipe_attachment_translation?.getOrNull(0)?.name ?: ""
            val ingredientName = (topName + " " + subName).trim()
            if (ingredientName.isNotEmpty()) Ingredient(ingredientName, language) else null
        }
        if (ingredients.isNullOrEmpty()) {
            return@mapNotNull null
        }
        val name = attachmentGroup?.translation?.getOrNull(0)?.name ?: ""

        IngredientGroup(
            name = name,
            ingredients = ingredients
        )
    }
    val unfilteredToolsGroups = this.attachment_groups ?: listOf()
    // Same construction as the ingredient groups, run over the same attachment_groups list but
    // keeping type "tool". Tools are also modelled as Ingredient objects.
    val toolsGroups = unfilteredToolsGroups.filter { it?.type == "tool" }.mapNotNull { attachmentGroup ->
        val ingredients = attachmentGroup?.attachment_groups_uses_m2a?.mapNotNull { attachment ->
            val topName = attachment?.recipe_ingredients_uses_m2o?.translation?.getOrNull(0)?.name ?: ""
            val language = attachment?.recipe_ingredients_uses_m2o?.translation?.getOrNull(0)?.language ?: ""
            val subName = attachment?.recipe_ingredients_uses_m2o?.attachment?.recipe_attachment_translation?.getOrNull(0)?.name ?: ""
            val ingredientName = (topName + " " + subName).trim()
            if (ingredientName.isNotEmpty()) Ingredient(ingredientName, language) else null
        }
        if (ingredients.isNullOrEmpty()) {
            return@mapNotNull null
        }
        val name = attachmentGroup?.translation?.getOrNull(0)?.name ?: ""

        IngredientGroup(
            name = name,
            ingredients = ingredients
        )
    }

    logger.i { "creating recipe $programId $title" }

    // Null steps are skipped and the remaining steps keep their order. A missing list gives an
    // empty list.
    val recipeSteps = this.cook_steps?.mapNotNull {
        if (it == null) {
            return@mapNotNull null
        }
        val recipeStep = sNestedToRecipeStep(it.stepData)
        logger.i { recipeStep.describe() }
        recipeStep
    } ?: listOf()

    // Null edits come back null from toRecipeStepEdit and are dropped here.
    val stepEdits = this.edits?.mapNotNull {
        toRecipeStepEdit(it)
    } ?: listOf()

    val recipeDimensions = this.dimensions?.mapNotNull { toRecipeDimension(it) } ?: listOf()
    // Entries without a platform id are dropped. Recipe.defaultPlatforms is used only when the
    // platforms field itself is null, so an empty list stays empty.
    val allowedPlatforms = this.platforms?.mapNotNull {
        it?.platform_id?.id
    } ?: Recipe.defaultPlatforms

    val author = this.author
    val skillLevel = toSkillLevel(this.skill_level)
    val programType = toGuidanceType(this.cookingType)

    // Unknown or missing availability maps to INACTIVE.
    val subscriptionTier = toSubscriptionTier(this.availability)

    val serves = this.serves
    val servings = this.c_servings ?: 0

    // Unlike the ranges below, the cook-time ranges are never null. A missing end becomes 0, so
    // two missing ends give 0..0.
    val cookTimeRange = IntRange(this.ranges.cook_time_min ?: 0, this.ranges.cook_time_max ?: 0)
    val altCookTimeRange = IntRange(this.ranges.alt_cook_time_min ?: 0, this.ranges.alt_cook_time_max ?: 0)
    // These ranges go through toIntRange, so they can be null.
    val temperatureRange = toIntRange(this.ranges.temperature_min, this.ranges.temperature_max)
    val altTemperatureRange = toIntRange(this.ranges.alt_temperature_min, this.ranges.alt_temperature_max)
    val weightRange = toIntRange(this.ranges.weight_min, this.ranges.weight_max)
    val thicknessRange = toIntRange(this.ranges.thickness_min, this.ranges.thickness_max)
    val browningRange = toIntRange(this.ranges.browning_min, this.ranges.browning_max)
    val minStartingTemperatureRange = toIntRange(
        this.ranges.min_starting_temperature_min,
        this.ranges.min_starting_temperature_max
    )
    val levelRange = toIntRange(this.ranges.level_min, this.ranges.level_max)
    val servingTemperatureRange = toIntRange(this.ranges.serving_temperature_min, this.ranges.serving_temperature_max)
    val donenessRange = toIntRange(this.ranges.doneness_min, this.ranges.doneness_max)
    val insertTimes = toIntRange(this.ranges.insert_times_min, this.ranges.insert_times_max)
    val freezingTemperatureRange = toIntRange(
        this.ranges.freezing_temperature_min,
        this.ranges.freezing_temperature_max
    )
    // The config object is kept as its string form, or as an empty string when it is absent.
    val config = this.c_config?.toString() ?: ""

    // The arguments are positional, so their order has to follow the parameter order of Recipe's
    // constructor.
    return Recipe(
        programId,
        universalId,
        author,
        title,
        shortTitle,
        skillLevel,
        programType,
        subscriptionTier,
        photoUrl,
        videoUrl,
        serves,
        ingredientGroups,
        toolsGroups,
        recipeSteps,
        stepEdits,
        recipeDimensions,
        allowedPlatforms,
        servings,
        cookTimeRange,
        altCookTimeRange,
        temperatureRange,
        altTemperatureRange,
        weightRange,
        thicknessRange,
        browningRange,
        minStartingTemperatureRange,
        levelRange,
        servingTemperatureRange,
        donenessRange,
        insertTimes,
        freezingTemperatureRange,
        config
    ).withMeasurementSystem(measurementSystem)
}

/**
 * Matching ignores case. "simple" and "beginner" both map to BEGINNER, and null or any other text
 * gives UNKNOWN.
 */
fun toSkillLevel(level: String?): SkillLevel {
    return when (level?.lowercase()) {
        "simple" -> SkillLevel.BEGINNER
        "beginner" -> SkillLevel.BEGINNER
        "intermediate" -> SkillLevel.INTERMEDIATE
        "expert" -> SkillLevel.EXPERT
        else -> SkillLevel.UNKNOWN
    }
}

/**
 * Matching ignores case via uppercase. null or any other value gives INACTIVE.
 */
private fun toSubscriptionTier(availability: String?): SubscriptionTier = when(availability?.uppercase()) {
    "ESSENTIALS" -> SubscriptionTier.ESSENTIALS
    "PREMIUM" -> SubscriptionTier.PREMIUM
    else -> SubscriptionTier.INACTIVE
}

/**
 * Both null gives null, and both zero also gives null. (0, 5) gives 0..5. A single present bound
 * gives a one-value range: (3, null) gives 3..3 and (null, 7) gives 7..7. When min exceeds max, as
 * in (5, 2), the IntRange is empty.
 */
private fun toIntRange(minVal: Int?, maxVal: Int?): IntRange? {
    return when {
        minVal != null && maxVal != null -> {
            if (minVal == 0 && maxVal == 0) null else IntRange(minVal, maxVal)
        }
        minVal != null -> IntRange(minVal, minVal)
        maxVal != null -> IntRange(maxVal, maxVal)
        else -> null
    }
}

/**
 * Matching ignores case. null or any other text gives UNKNOWN.
 */
fun toGuidanceType(guidanceType: String?): GuidanceType {
    when(guidanceType?.lowercase()) {
        "smartimage" -> return GuidanceType.SMART_IMAGE
        "smartvideo" -> return GuidanceType.SMART_VIDEO
        "ggnomedia" -> return GuidanceType.GRILL_NO_MEDIA
        "ggimage" -> return GuidanceType.GRILL_IMAGE
        "ggvideo" -> return GuidanceType.GRILL_VIDEO
        "smartnomedia" -> return GuidanceType.SMART_NO_MEDIA
        "classic" -> return GuidanceType.CLASSIC
        else -> return GuidanceType.UNKNOWN
    }
}

/**
 * target_value is parsed as an Int. The text "true" becomes 1. Any other unparsable text, such as
 * "false" or "2.5", stays 0 and is logged at debug level. A null trigger or value gives 0 without
 * logging.
 */
fun toExitTrigger(trigger: DirectusTriggerSpec.Exit_trigger?): ExitTrigger {
    var value = 0
    try {
        value = trigger?.target_value?.toInt() ?: 0
    } catch (e: NumberFormatException) {
        if (trigger?.target_value == "true") {
            value = 1
        } else {
            logger.d(e) { "unknown value type for exitTrigger.target_value (expected an Int). value: ${trigger?.target_value}" }
        }
    }
    return ExitTrigger(
        triggerType = ExitTrigger.Type.fromValue(trigger?.type),
        value = value
    )
}

/**
 * A null dimension gives null.
 */
fun toRecipeDimension(dimension: GetRecipeQuery.Dimension?): RecipeDimension? {
    if (dimension == null) return null
    val hidden = dimension.hidden ?: false
    // The float default wins, then the boolean, then the string. For example, a null float with
    // boolean false gives false. When all three are missing, the default is "".
    val defaultValue: Any = dimension.defaultValueFloat ?: dimension.defaultValueBoolean ?: dimension.defaultValueString ?: ""
    val type = DimensionType.fromString(dimension.type)
    val enumerableValues = dimension.enumerable_values?.mapNotNull { enumerableValue ->
        val translations = enumerableValue?.translations
        val translation = translations?.getOrNull(0)
        val value = enumerableValue?.value ?: ""
        RecipeDimension.EnumValue(
            databaseValue = value,
            slug = translation?.slug.toString(),
            localizedName = translation?.name,
        )
    } ?: listOf()

    val variableName = dimension.c_textFieldTranslation?.getOrNull(0)?.name ?: ""
    var range: RecipeDimension.Range? = null
    val min = dimension.slider_min_value
    val max = dimension.slider_max_value
    val step = dimension.slider_step
    // A slider range is created only when min, max and step are all present. Otherwise range stays
    // null.
    if (min != null && max != null && step != null) {
        range = RecipeDimension.Range(
            min = min,
            max = max,
            step = step
        )
    }

    // A missing recipe_id becomes an empty string, and the name comes from the first text-field
    // translation, or is empty.
    return RecipeDimension(
        recipeId = dimension.recipe_id ?: "",
        name = variableName,
        type = type,
        rawDefaultValue = defaultValue,
        enumerableValues = enumerableValues,
        range = range,
        hidden = hidden
    )
}
