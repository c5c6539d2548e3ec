/*
 * Models a recipe whose visible step list is derived at runtime from fixed base steps, step edits
 * chosen by dimension values, and referenced recipes. A caller builds dimension values, for which
 * getDimensionValues supplies defaults. applyDimensionsAndResolveReferences then rebuilds steps
 * from copies of baseSteps and applies every matching stepEdit in list order. It also inlines the
 * steps of referenced recipes fetched through the supplied getRecipe, renumbers ids from 1 and
 * recomputes the probe flag. The mutable steps list is the shared state that the query methods
 * (step ranges, display numbers, lookups) read afterwards, while localize and copy build new
 * instances whose steps start again from baseSteps with nothing applied.
 */
package com.zensaro.recipe

import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.repository.RecipeResult
import com.zensaro.subscription.SubscriptionTier
import com.zensaro.util.RecipeLocalizedUnitParser
import fu.i_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

/**
 * Identity is the id alone (see equals), while the other fields describe content; baseSteps and
 * stepEdits are never changed, and every derived step list is built from them.
 */
class Recipe(
    val id: String,
    val universalId: String,
    val name: String?,
    val title: String,
    val shortTitle: String,
    val skillLevel: SkillLevel,
    val guidance: GuidanceType,
    private val subscriptionTier: SubscriptionTier,
    val photoUrl: String?,
    val videoUrl: String?,
    val servings: Int?,
    val ingredientGroups: List<IngredientGroup>,
    val tools: List<IngredientGroup>,
    private val baseSteps: List<RecipeStep>,
    private val stepEdits: List<RecipeStepEdit>,
    val dimensions: List<RecipeDimension>,
    val platforms: List<String>,
    val etaCurve: Int,
    val prepTime: i_2,
    val cookTime: i_2,
    val briningTime: i_2? = null,
    val marinatingTime: i_2? = null,
    val risingTime: i_2? = null,
    val refrigerationTime: i_2? = null,
    val standingTime: i_2? = null,
    val bakingTime: i_2? = null,
    val boilingTime: i_2? = null,
    val smokingTime: i_2? = null,
    val steamingTime: i_2? = null,
    val chillingTime: i_2? = null,
    val restingTime: i_2? = null,
    private val privateTags: String,
) {

    /**
     * True when any current step has a probe trigger. It is recomputed by applyDimension and again
     * after referenced steps are inlined.
     */
    var isFlaggedSteps: Boolean = false
        private set

    val isClassicGuidance = guidance == GuidanceType.CLASSIC

    val hasIngredientGroups: Boolean = ingredientGroups.isNotEmpty()

    /**
     * Starts as copies of baseSteps with no edits, references or renumbering applied;
     * applyDimension clears and refills it, and resolveReferences replaces its contents with the
     * flattened list. It is a public mutable ArrayList, so changes made from outside are seen by
     * every query method.
     */
    val steps: ArrayList<RecipeStep> = ArrayList<RecipeStep>().also { list ->
        baseSteps.forEach { list.add(it.copy()) }
    }

    /**
     * Holds the map given to the last applyDimension call; it stays empty until
     * applyDimensionsAndResolveReferences runs, and instances made by copy() or localize() start
     * empty again.
     */
    var appliedDimensions: Map<String, Any?> = emptyMap()
        private set


    /**
     * Builds the starting map of dimension values: each dimension's default keyed by its name,
     * with a later dimension of the same name overwriting an earlier one. When the platforms
     * argument (which shadows the property of the same name) is non-empty, its first entry is
     * stored under system_platform and replaces any default there. Example: dimensions size=large
     * and system_platform=null with platforms ["pulse"] give {size=large, system_platform=pulse}.
     */
    fun getDimensionValues(platforms: List<String>): Map<String, Any?> {
        val dimensionValues: MutableMap<String, Any?> = mutableMapOf()

        for (dimension in dimensions) {
            dimensionValues[dimension.name] = dimension.defaultValue
        }

        if (platforms.isNotEmpty()) {
            dimensionValues["system_platform"] = platforms.first()
        }

        return dimensionValues
    }

    /**
     * Searches every dimension's enum values in declaration order and returns the first exact
     * match, so a value shared by two dimensions resolves to the earlier dimension; null when
     * nothing matches.
     */
    fun findEnumValue(enumValue: String): RecipeDimension.EnumValue? {
        for (dimension in dimensions) {
            for (value in dimension.enumValues) {
                if (value.value == enumValue) {
                    return value
                }
            }
        }
        return null
    }

    fun getEnumLabel(enumValue: String): String? {
        return findEnumValue(enumValue)?.label
    }

    /**
     * Returns displayLabel, not label; both lookup helpers return null when findEnumValue finds no
     * match.
     */
    fun getEnumDescription(enumValue: String): String? {
        return findEnumValue(enumValue)?.displayLabel
    }

    /**
     * True when any bit of field is set in editMask. Example: mask 18 (16 + 2) passes for fields 2
     * and 16 but not for 1 or 64.
     */
    private fun hasEditFlag(editMask: Int, field: Int): Boolean {
        return (editMask and field) > 0
    }

    /**
     * Removes only the first step with this id from the current list; an id that is not present,
     * for example one already deleted by an earlier edit, is ignored.
     */
    private fun deleteStep(id: Int) {
        val index = indexOfStepId(id)
        if (index >= 0) {
            logger.info { "deleting step at index: $index id: $id description: ${steps.get(index).description}" }
            steps.removeAt(index)
        }
    }

    /**
     * Places the step next to the first step with the anchor id: at the anchor's index when before
     * is true, one past it otherwise. Example: an anchor at index 2 inserts at 2 (before) or 3
     * (after). A missing anchor inserts nothing.
     */
    private fun insertStep(before: Boolean, id: Int, step: RecipeStep) {
        var index = indexOfStepId(id)
        if (index >= 0) {
            if (!before) index++
            logger.info {
                "inserting step id: ${step.id} at index: $index ${if (before) "before" else "after"} id: $id description: ${step.title}"
            }
            if (before) {
                steps.add(index, step)
            } else {
                steps.add(index, step)
            }
        }
    }

    /**
     * Copies the fields selected by mask bits 1 to 64 and 16384 from edit onto existing in place,
     * then calls revertStepEdits with the same mask. Revert bits therefore run last and win when
     * both an apply bit and its revert bit are set.
     */
    private fun editStep2(editMask: Int, existing: RecipeStep, edit: RecipeStep) {
        logger.info { "editStep($editMask)" }
        if (hasEditFlag(editMask, 1)) {
            logger.info { "changing photo for step id:${existing.id} from ${existing.photoUrl} --> ${edit.photoUrl}" }
            existing.photoUrl = edit.photoUrl
        }
        if (hasEditFlag(editMask, 2)) {
            logger.info { "changing video for step id:${existing.id} from ${existing.videoUrl} --> ${edit.videoUrl}" }
            existing.videoUrl = edit.videoUrl
        }
        if (hasEditFlag(editMask, 4)) {
            // Video subtitle edits are not applied
        }
        // Bit 8 moves exit triggers, base duration and the confirmation flag together, and revert
        // bit 1024 restores the same three fields.
        if (hasEditFlag(editMask, 8)) {
            existing.exitTriggers = edit.exitTriggers
            existing.baseDuration = edit.baseDuration
            existing.isRequiresUserConfirmation = edit.isRequiresUserConfirmation
        }
        if (hasEditFlag(editMask, 16)) {
            logger.info { "changing title for step id:${existing.id} from ${existing.title} --> ${edit.title}" }
            existing.title = edit.title
        }
        if (hasEditFlag(editMask, 32)) {
            logger.info { "changing title for step id:${existing.id} from ${existing.title} --> ${edit.title}" }
            existing.shortTitle = edit.shortTitle
        }
        if (hasEditFlag(editMask, 64)) {
            logger.info { "changing description for step id:${existing.id} from ${existing.description} --> ${edit.description}" }
            existing.description = edit.description
        }
        // Bit 16384 sits above the revert bits that start at 128; its revert counterpart is 32768.
        if (hasEditFlag(editMask, 16384)) {
            logger.info { "changing related content for step id:${existing.id}" }
            existing.refRecipeId = edit.refRecipeId
            existing.refPresentationHint = edit.refPresentationHint
            existing.refContributesSupplies = edit.refContributesSupplies
        }
        // Example: mask 2064 (16 + 2048) first sets the edit's title, then revertStepEdits
        // restores the base step's title, so the title ends where it started.
        revertStepEdits(editMask, existing)
    }

    /**
     * Looked up on each access; null unless an ENUM dimension is named exactly system_platform. On
     * a localized copy the dimension names have been through the parser, so the match depends on
     * what it returns for that name.
     */
    val systemPlatformDimension: RecipeDimension?
        get() {
            return dimensions.firstOrNull { it.type == DimensionType.ENUM && it.name == "system_platform" }
        }

    /**
     * Only these four text fields are passed through RecipeLocalizedUnitParser; every other field
     * is left to copy().
     */
    private fun localizeStep(step: RecipeStep, locale: String): RecipeStep {
        return step.copy(
            title = RecipeLocalizedUnitParser.localize(step.title, locale),
            shortTitle = RecipeLocalizedUnitParser.localize(step.shortTitle, locale),
            description = RecipeLocalizedUnitParser.localize(step.description, locale),
            exitRequirement = RecipeLocalizedUnitParser.localize(step.exitRequirement, locale),
            refPresentationHint = step.refPresentationHint // Copy refPresentationHint
        )
    }

    /**
     * Builds a new Recipe whose text fields, including id, dimension names, enum values and step
     * edit keys, are passed through RecipeLocalizedUnitParser for the locale. Ingredient groups
     * and tools are rebuilt from name and notes alone. The result's steps are copies of the
     * localized baseSteps with nothing applied, so a caller that needs edits and references must
     * call applyDimensionsAndResolveReferences on the copy.
     */
    fun localize(locale: String): Recipe {
        return copy(
            id = RecipeLocalizedUnitParser.localize(id, locale),
            name = RecipeLocalizedUnitParser.localize(name, locale),
            title = RecipeLocalizedUnitParser.localize(title, locale),
            shortTitle = RecipeLocalizedUnitParser.localize(shortTitle, locale),
            ingredientGroups = ingredientGroups.map { group ->
                IngredientGroup(
                    name = RecipeLocalizedUnitParser.localize(group.name, locale),
                    ingredients = group.ingredients.map { ingredient ->
                        Ingredient(
                            name = RecipeLocalizedUnitParser.localize(ingredient.name, locale),
                            notes = RecipeLocalizedUnitParser.localize(ingredient.notes, locale)
                        )
                    })
            },
            tools = tools.map { group ->
                IngredientGroup(
                    name = RecipeLocalizedUnitParser.localize(group.name, locale),
                    ingredients = group.ingredients.map { ingredient ->
                        Ingredient(
                            name = RecipeLocalizedUnitParser.localize(ingredient.name, locale),
                            notes = RecipeLocalizedUnitParser.localize(ingredient.notes, locale)
                        )
                    })
            },
            baseSteps = baseSteps.map { localizeStep(it, locale) },
            stepEdits = stepEdits.map { rse ->
                rse.copy(
                    dimensionEdit = rse.dimensionEdit.map { (key, values) ->
                        if (values.firstOrNull() is String) {
                            // Values are localized only when the first element is a String. Each
                            // element is then cast with as? String, so a non-String element in
                            // such a list reaches the parser as null. Empty lists, and lists whose
                            // first element is not a String, keep their values, and only the key
                            // is localized.
                            RecipeLocalizedUnitParser.localize(
                                key,
                                locale
                            ) to values.map {
                                RecipeLocalizedUnitParser.localize(
                                    it as? String,
                                    locale
                                )
                            }
                        } else {
                            RecipeLocalizedUnitParser.localize(key, locale) to values
                        }
                    }.toMap(),
                    editedStep = rse.editedStep?.let { localizedStep ->
                        localizeStep(
                            localizedStep,
                            locale
                        )
                    }
                )
            },
            dimensions = dimensions.map { d ->
                d.copy(
                    name = RecipeLocalizedUnitParser.localize(d.name, locale),
                    title = RecipeLocalizedUnitParser.localize(d.title, locale),
                    enumValues = d.enumValues.map { ev ->
                        RecipeDimension.EnumValue(
                            RecipeLocalizedUnitParser.localize(ev.value, locale),
                            RecipeLocalizedUnitParser.localize(ev.label, locale),
                            RecipeLocalizedUnitParser.localize(ev.longLabel, locale)
                        )
                    },
                    range = d.range?.let { r ->
                        r.copy(
                            rangeUI = r.rangeUI?.let { ui ->
                                RecipeDimension.RangeUI(
                                    RecipeLocalizedUnitParser.localize(ui.title, locale),
                                    ui.quantityLabels.map {
                                        // Only the rangeUI title and quantity labels are
                                        // localized; the other range fields are kept through
                                        // r.copy.
                                        RecipeLocalizedUnitParser.localize(it, locale)
                                    }
                                )
                            }
                        )
                    }
                )
            },
            privateTags = RecipeLocalizedUnitParser.localize(privateTags, locale)
        )
    }

    /**
     * Rebuilds parentRecipe.steps as one flat list. It first applies dimensionValues to
     * parentRecipe, then walks its steps. An INLINE REFERENCE step is replaced by the steps of the
     * referenced recipe, which is first resolved recursively with the same arguments; every other
     * step is kept. Finally all steps are numbered 1, 2, 3 in order. Example: steps [A, inline
     * reference to a two-step recipe, B] end as ids 1 to 4.
     */
    private suspend fun resolveReferences(
        parentRecipe: Recipe,
        dimensionValues: Map<String, Any?>,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
        getRecipe: (String, Boolean, String, TemperatureUnit) -> Flow<RecipeResult>
    ) {
        logger.debug { "resolveReferences: Processing recipe ${parentRecipe.id} name: ${parentRecipe.name}" }
        parentRecipe.applyDimension(dimensionValues)

        val flattenedSteps = mutableListOf<RecipeStep>()

        for (step in parentRecipe.steps) {
            val referenceRecipeId = step.refRecipeId


            // A recipe is fetched for any step that carries refRecipeId, but it is used only when
            // the step is an INLINE REFERENCE. Only the first emission of the flow is read, and a
            // result other than RecipeResult.Data leaves referencedRecipe null.
            var referencedRecipe: Recipe? = null
            if (referenceRecipeId != null) {
                logger.debug { "resolveReferences: loading referenced recipe with ID = ${referenceRecipeId}" }
                val recipeResult = getRecipe(
                    referenceRecipeId,
                    true,
                    languageCode,
                    temperatureUnit
                ).first()

                referencedRecipe = if (recipeResult is RecipeResult.Data) {
                    recipeResult.recipe
                } else null
            }

            if (step.type == StepType.REFERENCE &&
                step.refPresentationHint == ReferencePresentationHint.INLINE
            ) {
                if (referenceRecipeId != null) {
                    logger.debug { "resolveReferences: stepId: ${step.id} processing REFERENCED Step with reference id ${referenceRecipeId}" }
                }
                if (referenceRecipeId != null) {
                    logger.debug { "resolveReferences: stepId: ${step.id} processing REFERENCED Step with reference id ${referenceRecipeId}" }
                    // The referenced recipe's own step objects are added, so the renumbering below
                    // also changes their ids inside that recipe.
                    if (referencedRecipe != null) {
                        // Recursively resolve the referenced recipe if it has its own references
                        resolveReferences(
                            referencedRecipe,
                            dimensionValues,
                            languageCode,
                            temperatureUnit,
                            getRecipe
                        )
                        // Add all steps from the *resolved* referenced Recipe into the current list
                        flattenedSteps.addAll(referencedRecipe.steps)
                    } else {
                        // Nothing is added here, so the reference step itself is dropped from the
                        // result. The same happens without a log line when an INLINE REFERENCE
                        // step has no refRecipeId.
                        logger.error { " Couldn't fetch a referenced recipe with id: $referenceRecipeId" }
                    }
                }
            } else {
                // If it's a regular step, add it directly
                logger.info { "resolveReferences: stepId: ${step.id} processing NON referenced step" }
                flattenedSteps.add(step)
            }
        }

        // Ids restart at 1 over the whole flattened list, so ids from base steps, inserted edits
        // and inlined recipes do not clash. Edits keyed by the old ids match again only after
        // applyDimension rebuilds steps from baseSteps.
        var sequentialStepId = 0
        flattenedSteps.forEach { step ->
            step.id = ++sequentialStepId
        }

        // Clearing and refilling keeps the same ArrayList instance, so anything holding a
        // reference to steps sees the flattened list.
        parentRecipe.steps.clear()
        parentRecipe.steps.addAll(flattenedSteps)
    }


    /**
     * Public entry that prepares the step list. It applies dimensionValues, inlines references,
     * then recomputes isFlaggedSteps over the final list. languageCode and temperatureUnit are
     * passed on to getRecipe for every fetch, including fetches made while resolving nested
     * references.
     */
    suspend fun applyDimensionsAndResolveReferences(
        dimensionValues: Map<String, Any?>,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
        getRecipe: (String, Boolean, String, TemperatureUnit) -> Flow<RecipeResult>
    ) {
        logger.debug { "applyDimensionsAndResolveReferences($dimensionValues, $languageCode, $temperatureUnit)" }

        resolveReferences(this, dimensionValues, languageCode, temperatureUnit, getRecipe)
        // Needed because applyDimension computed the flag before the inlined steps were added;
        // without this, a probe trigger that exists only in a referenced recipe would be missed.
        updateFlaggedSteps()

        // isFlaggedSteps is recomputed from the flattened steps, including inlined referenced
        // steps. Only the first PROBE_SELECTION step is removed, and only when no step has a
        // probe trigger.
        val probeIndex: Int = indexOfStepType(StepType.PROBE_SELECTION)
        if (probeIndex >= 0 && !this.isFlaggedSteps) {
            this.steps.removeAt(probeIndex)
        }

        logger.debug { "applyDimensionsAndResolveReferences: Processed Steps for recipe id: ${this.id} name: ${this.name}" }
        this.steps.forEach { step ->
            logger.debug { step.toDebugString() }
        }
    }

    /**
     * Resets steps to fresh copies of baseSteps, so repeated calls with different values never
     * stack, then applies each stepEdit whose dimensions match, in list order. Order matters:
     * DELETE, INSERT and EDIT find their target by id in the list as earlier edits left it, and an
     * absent target is skipped.
     */
    private fun applyDimension(dimensionValues: Map<String, Any?>) {
        logger.debug { "applyDimension($dimensionValues)" }
        appliedDimensions = dimensionValues

        steps.clear()
        baseSteps.forEach { step ->
            steps.add(step.copy())
        }

        stepEdits.forEach { editRecipeStep ->
            if (editRecipeStep.matchesDimensions(dimensionValues)) {
                logger.info {
                    "stepEdit step_id: ${editRecipeStep.stepId} type: ${editRecipeStep.type} mask: ${editRecipeStep.mask} cookStepId: ${editRecipeStep.editedStep?.id}"
                }

                when (editRecipeStep.type) {
                    // Only the first step with stepId is edited; an EDIT with no editedStep, or
                    // with a target that is absent, changes nothing.
                    EditType.EDIT -> {
                        editRecipeStep.editedStep?.let { edit ->
                            steps.firstOrNull { it.id == editRecipeStep.stepId }?.let { existing ->
                                editStep2(editRecipeStep.mask, existing, edit)
                            }
                        }
                    }

                    EditType.DELETE -> deleteStep(editRecipeStep.stepId)
                    // Inserting editedStep.copy() rather than editedStep itself keeps the stored
                    // edit out of the list that later edits change in place.
                    EditType.INSERT_BEFORE -> editRecipeStep.editedStep?.let { insertStep2 ->
                        insertStep(
                            true,
                            editRecipeStep.stepId,
                            insertStep2.copy()
                        )
                    }

                    EditType.INSERT_AFTER -> editRecipeStep.editedStep?.let { insertStep2 ->
                        insertStep(
                            false,
                            editRecipeStep.stepId,
                            insertStep2.copy()
                        )
                    }

                    else -> {}
                }
            }
        }
        updateFlaggedSteps()
    }

    /**
     * Sets isFlaggedSteps to true when any current step has a probe trigger, and to false
     * otherwise, including for an empty list.
     */
    private fun updateFlaggedSteps() {
        this.isFlaggedSteps = false
        for (step in this.steps) {
            if (step.hasProbeTrigger) {
                this.isFlaggedSteps = true
            }
        }
    }

    // Mask bits from 128 upward restore fields from the matching base step
    private fun revertStepEdits(editMask: Int, edit: RecipeStep) {
        // Masks below 128 carry no revert bits, so no lookup is made. The edit parameter is the
        // list step that was just edited, and its base is found by that step's id. A step whose id
        // is not in baseSteps, such as one added by INSERT, is never reverted.
        if (editMask < 128) return
        val originalStep = baseSteps.firstOrNull { it.id == edit.id } ?: return

        if (hasEditFlag(editMask, 128)) {
            logger.info { "reverting photo for step id:${edit.id} from ${edit.photoUrl} --> ${originalStep.photoUrl}" }
            edit.photoUrl = originalStep.photoUrl
        }
        if (hasEditFlag(editMask, 256)) {
            logger.info { "reverting video for step id:${edit.id} from ${edit.videoUrl} --> ${originalStep.videoUrl}" }
            edit.videoUrl = originalStep.videoUrl
        }

        if (hasEditFlag(editMask, 512)) {
            // Video subtitle reverts are not applied
        }

        if (hasEditFlag(editMask, 1024)) {
            edit.exitTriggers = originalStep.exitTriggers
            edit.baseDuration = originalStep.baseDuration
            edit.isRequiresUserConfirmation = originalStep.isRequiresUserConfirmation
        }
        if (hasEditFlag(editMask, 2048)) {
            logger.info { "reverting title for step id:${edit.id} from ${edit.title} --> ${originalStep.title}" }
            edit.title = originalStep.title
        }

        if (hasEditFlag(editMask, 4096)) {
            logger.info { "reverting title for step id:${edit.id} from ${edit.title} --> ${originalStep.title}" }
            edit.shortTitle = originalStep.shortTitle
        }

        if (hasEditFlag(editMask, 8192)) {
            logger.info { "reverting description for step id:${edit.id} from ${edit.description} --> ${originalStep.description}" }
            edit.description = originalStep.description
        }

        // Restores the three fields that apply bit 16384 sets.
        if (hasEditFlag(editMask, 32768)) {
            logger.info { "reverting changing related content for step id:${edit.id}" }
            edit.refRecipeId = originalStep.refRecipeId
            edit.refPresentationHint = originalStep.refPresentationHint
            edit.refContributesSupplies = originalStep.refContributesSupplies
        }

    }

    /**
     * Index of the first step of this type, or -1; used to find the PROBE_SELECTION step that may
     * be removed.
     */
    private fun indexOfStepType(type: StepType): Int {
        return steps.indexOfFirst { it.type == type }
    }

    /**
     * False when the id is absent. Otherwise it is true only for a cooking step whose index equals
     * i() of the value getStepRange returns for it.
     */
    fun isLastOfItsType(stepId: Int): Boolean {
        val index = indexOfStepId(stepId)
        return if (index < 0) {
            false
        } else steps[index].isCooking && getStepRange(index).i() == index
    }

    /**
     * For an index inside steps, si ends at the lowest index from 0 to index whose type equals
     * this step's type, which is index itself at worst. ei ends at the highest index from index
     * onward for which matchesType(type) holds, and stays index + 1 if none does. Example: types
     * [X, Y, X, X] with index 2 give si 0 and, if matchesType matches only X, ei 3. An
     * out-of-range index returns i_2(0, steps.size - 1), which is (0, -1) for an empty list.
     */
    fun getStepRange(index: Int): i_2 {
        if (index >= 0 && index < steps.size) {
            val type = steps[index].type
            var si = index
            var ei = index + 1
            for (i in index downTo 0) {
                val step = steps[i]
                if (step.type == type) si = i
            }
            for (i in index until steps.size) {
                val step = steps[i]
                if (step.matchesType(type)) ei = i
            }
            return i_2(si, ei)
        }
        return i_2(0, steps.size - 1)
    }

    /**
     * The position comes from indexOf, which uses RecipeStep equality; the result is null when the
     * step is absent or last.
     */
    fun getNextStep(step: RecipeStep): RecipeStep? {
        val i = steps.indexOf(step)
        if (i >= 0) {
            val next = i + 1
            if (next != steps.size) return steps[next]
        }
        return null
    }

    /**
     * Counts steps flagged isBrowsable; getDisplayStepNumber numbers steps by the same flag.
     */
    fun countOptionalSteps(): Int {
        return steps.count { it.isBrowsable }
    }

    /**
     * Returns 1 plus the number of browsable steps before stepIndex. Example: browsable flags
     * [true, false, true] give 1, 2, 2 for indices 0, 1, 2. An index past the end returns 1 plus
     * the total browsable count.
     */
    fun getDisplayStepNumber(stepIndex: Int): Int {
        var result = 1
        steps.forEachIndexed { index, step ->
            if (stepIndex == index) {
                return result
            }
            if (step.isBrowsable) result++
        }
        return result
    }

    /**
     * First step with this id, or null; isCookingStep and isStepPending treat a missing id as
     * false.
     */
    fun findStep(id: Int): RecipeStep? {
        return steps.find { it.id == id }
    }

    fun isCookingStep(stepId: Int): Boolean {
        return findStep(stepId)?.isCooking ?: false
    }

    fun isStepPending(stepId: Int): Boolean {
        return findStep(stepId)?.isRest ?: false
    }

    fun hasProbeSelection(): Boolean {
        return steps.any { it.type == StepType.PROBE_SELECTION }
    }

    /**
     * Prep and cook times are always in the list, while the nullable times count only when set.
     * The result is true as soon as one value has n() greater than 0.
     */
    fun hasAnyDuration(): Boolean {
        return listOf(prepTime, cookTime, briningTime, marinatingTime, risingTime,
            refrigerationTime, standingTime, bakingTime, boilingTime, smokingTime, steamingTime, 
            chillingTime, restingTime)
            .any { it != null && it.n() > 0 }
    }

    /**
     * First index with this id, or -1; deleteStep, insertStep and isLastOfItsType rely on -1 to
     * skip their work.
     */
    fun indexOfStepId(id: Int): Int {
        return steps.indexOfFirst { it.id == id }
    }

    /**
     * Two recipes are equal when both are exactly Recipe, so a subclass instance never matches,
     * and their ids match. Steps, edits and applied dimensions are ignored, and hashCode uses the
     * same id so the two agree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Recipe::class.java) {
            return false
        }
        other as Recipe
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Prints the constructor values, private ones included, but not the derived steps,
     * appliedDimensions or isFlaggedSteps.
     */
    override fun toString(): String {
        return "Recipe(id=$id, " +
                "universalId=$universalId, " +
                "name=$name, title=$title, " +
                "shortTitle=$shortTitle, " +
                "skillLevel=$skillLevel, " +
                "guidance=$guidance, " +
                "subscriptionTier=$subscriptionTier, " +
                "photoUrl=$photoUrl, " +
                "videoUrl=$videoUrl, " +
                "servings=$servings, " +
                "ingredientGroups=$ingredientGroups, " +
                "tools=$tools, " +
                "baseSteps=$baseSteps, " +
                "stepEdits=$stepEdits, " +
                "dimensions=$dimensions, " +
                "platforms=$platforms, " +
                "etaCurve=$etaCurve, " +
                "prepTime=$prepTime, " +
                "cookTime=$cookTime, " +
                "briningTime=$briningTime, " +
                "marinatingTime=$marinatingTime, " +
                "risingTime=$risingTime, " +
                "refrigerationTime=$refrigerationTime, " +
                "standingTime=$standingTime, " +
                "bakingTime=$bakingTime, " +
                "boilingTime=$boilingTime, " +
                "smokingTime=$smokingTime, " +
                "steamingTime=$steamingTime, " +
                "chillingTime=$chillingTime, " +
                "restingTime=$restingTime, " +
                "privateTags=$privateTags)"
    }

    /**
     * Mirrors a data class copy. The new Recipe receives the same list instances, but its own
     * steps are rebuilt from baseSteps at construction. Applied edits, inlined references,
     * appliedDimensions and isFlaggedSteps are therefore not carried over.
     */
    fun copy(
        id: String = this.id,
        universalId: String = this.universalId,
        name: String? = this.name,
        title: String = this.title,
        shortTitle: String = this.shortTitle,
        skillLevel: SkillLevel = this.skillLevel,
        guidance: GuidanceType = this.guidance,
        subscriptionTier: SubscriptionTier = this.subscriptionTier,
        photoUrl: String? = this.photoUrl,
        videoUrl: String? = this.videoUrl,
        servings: Int? = this.servings,
        ingredientGroups: List<IngredientGroup> = this.ingredientGroups,
        tools: List<IngredientGroup> = this.tools,
        baseSteps: List<RecipeStep> = this.baseSteps,
        stepEdits: List<RecipeStepEdit> = this.stepEdits,
        dimensions: List<RecipeDimension> = this.dimensions,
        platforms: List<String> = this.platforms,
        etaCurve: Int = this.etaCurve,
        prepTime: i_2 = this.prepTime,
        cookTime: i_2 = this.cookTime,
        briningTime: i_2? = this.briningTime,
        marinatingTime: i_2? = this.marinatingTime,
        risingTime: i_2? = this.risingTime,
        refrigerationTime: i_2? = this.refrigerationTime,
        standingTime: i_2? = this.standingTime,
        bakingTime: i_2? = this.bakingTime,
        boilingTime: i_2? = this.boilingTime,
        smokingTime: i_2? = this.smokingTime,
        steamingTime: i_2? = this.steamingTime,
        chillingTime: i_2? = this.chillingTime,
        restingTime: i_2? = this.restingTime,
        privateTags: String = this.privateTags,
    ): Recipe {
        return Recipe(
            id = id,
            universalId = universalId,
            name = name,
            title = title,
            shortTitle = shortTitle,
            skillLevel = skillLevel,
            guidance = guidance,
            subscriptionTier = subscriptionTier,
            photoUrl = photoUrl,
            videoUrl = videoUrl,
            servings = servings,
            ingredientGroups = ingredientGroups,
            tools = tools,
            baseSteps = baseSteps,
            stepEdits = stepEdits,
            dimensions = dimensions,
            platforms = platforms,
            etaCurve = etaCurve,
            prepTime = prepTime,
            cookTime = cookTime,
            briningTime = briningTime,
            marinatingTime = marinatingTime,
            risingTime = risingTime,
            refrigerationTime = refrigerationTime,
            standingTime = standingTime,
            bakingTime = bakingTime,
            boilingTime = boilingTime,
            smokingTime = smokingTime,
            steamingTime = steamingTime,
            chillingTime = chillingTime,
            restingTime = restingTime,
            privateTags = privateTags
        )
    }

    companion object {
        /**
         * Shared by every instance for the step edit and reference resolution log lines.
         */
        private val logger: KmLog = logging()

        val defaultPlatforms = listOf("saber", "falcon", "gas-grills", "pulse")

    }
}
