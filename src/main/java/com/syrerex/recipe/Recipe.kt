/*
 * Holds a recipe's fixed definition plus a mutable working list of steps built from it.
 * Construction (including every copy) fills the working list with copies of baseSteps.
 * applyDimensionsAndResolveReferences rebuilds it: it applies the step edits whose dimensions
 * match, then inlines the resolved steps of referenced recipes fetched through the supplied
 * getRecipe function, renumbers stepIds from 1, and drops the probe-selection step when no step
 * has a probe trigger. The lookup, grouping and numbering methods read the current working list,
 * so their answers depend on whether that call has run. localize returns a copy with its text
 * passed through RecipeLocalizedUnitParser.
 */
package com.syrerex.recipe

import org.lighthousegames.logging.logging
import com.syrerex.model.EtaCurve
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.repository.RecipeResult
import com.syrerex.subscription.SubscriptionTier
import com.syrerex.util.ProducerLocale
import com.syrerex.util.RecipeLocalizedUnitParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Constructor properties are the static definition and feed the generated copy, toString and
 * componentN functions. The working state in the body (steps, dimensionValues, probeStepPresent)
 * is rebuilt on every construction, so a copy never carries it over.
 */
data class Recipe(
    val id: String,
    val universalId: String,
    val name: String?,
    val title: String,
    val shortTitle: String,
    val skillLevel: SkillLevel,
    val guidance: GuidanceType,
    val subscriptionTier: SubscriptionTier,
    val photoUrl: String?,
    val videoUrl: String?,
    val servings: Int?,
    val ingredientGroups: List<IngredientGroup>,
    val tools: List<IngredientGroup>,
    val baseSteps: List<RecipeStep>,
    val stepEdits: List<RecipeStepEdit>,
    val dimensions: List<RecipeDimension>,
    val platforms: List<String>,
    val etaCurve: EtaCurve,
    val prepTime: IntRange,
    val cookTime: IntRange,
    val briningTime: IntRange? = null,
    val marinatingTime: IntRange? = null,
    val risingTime: IntRange? = null,
    val refrigerationTime: IntRange? = null,
    val standingTime: IntRange? = null,
    val bakingTime: IntRange? = null,
    val boilingTime: IntRange? = null,
    val smokingTime: IntRange? = null,
    val steamingTime: IntRange? = null,
    val chillingTime: IntRange? = null,
    val restingTime: IntRange? = null,
    val privateTags: String
) {
    companion object {
        val supportedPlatforms: List<String> = listOf("saber", "falcon", "gas-grills", "pulse")
        private val logger = logging()
    }

    /**
     * Holds the map most recently passed to applyDimensions. It stays empty until that method
     * runs.
     */
    private var dimensionValues: Map<String, Any?> = emptyMap()
    /**
     * Computed once at construction; guidance is a val, so these flags never change afterwards.
     */
    private val classicGuidance = guidance == GuidanceType.CLASSIC
    private val primitiveOrUnknownGuidance = guidance == GuidanceType.PRIMITIVE || guidance == GuidanceType.UNKNOWN

    /**
     * Working steps start as copies of baseSteps. In-place edits and renumbering therefore leave
     * baseSteps untouched, and revertStepEdit still reads the original values from it.
     */
    val steps = arrayListOf<RecipeStep>()
    /**
     * Set only by updateProbeStepFlag and false until it runs, so isProbeStepPresent reads false
     * on a recipe that has not been processed.
     */
    private var probeStepPresent = false
    val isClassicGuidance: Boolean get() = classicGuidance
    val isPrimitiveOrUnknownGuidance: Boolean get() = primitiveOrUnknownGuidance
    val isProbeStepPresent: Boolean get() = probeStepPresent
    /**
     * Re-evaluated on every read, so it turns false once the probe selection step has been
     * removed.
     */
    val hasProbeSelectionStep: Boolean get() = steps.any { it.type == StepType.PROBE_SELECTION }
    /**
     * A range counts only when it is non-null and its last value is above 0. For example, prepTime
     * 0..0 with cookTime 0..15 yields true through cookTime.
     */
    val hasAnyTiming: Boolean get() =
        prepTime.hasDuration() || cookTime.hasDuration() || briningTime.hasDuration() ||
        marinatingTime.hasDuration() || risingTime.hasDuration() || refrigerationTime.hasDuration() ||
        standingTime.hasDuration() || bakingTime.hasDuration() || boilingTime.hasDuration() ||
        smokingTime.hasDuration() || steamingTime.hasDuration() || chillingTime.hasDuration() ||
        restingTime.hasDuration()

    init {
        baseSteps.forEach { steps.add(it.copy()) }
    }

    fun findStepById(id: Int): RecipeStep? = steps.firstOrNull { it.stepId == id }

    fun indexOfStepId(id: Int): Int = steps.indexOfFirst { it.stepId == id }

    fun stepAt(index: Int): RecipeStep? = steps.getOrNull(index)

    fun hasStep(stepId: Int): Boolean = findStepById(stepId) != null

    /**
     * indexOfStepType returns -1 when there is no COOK step, so in that case any index of 0 or
     * more compares as at or after it.
     */
    fun isAtOrAfterCookStep(activeStepIndex: Int): Boolean =
        activeStepIndex >= indexOfStepType(StepType.COOK)

    /**
     * An unknown id gives a null step, and the comparison with true turns that into false.
     */
    fun isStepTimed(stepId: Int): Boolean {
        val step = findStepById(stepId)
        return step?.isCookOrRest == true
    }

    fun isStepInteractive(stepId: Int): Boolean {
        val step = findStepById(stepId)
        return step?.isRest == true
    }

    /**
     * True only for a cook or rest step that has no earlier step of the same type. For example,
     * with types PREP, COOK, REST, COOK, index 3 gets groupStart 1 and returns false, while index
     * 1 returns true.
     */
    fun isGroupStart(stepId: Int): Boolean {
        val index = indexOfStepId(stepId)
        if (index < 0) return false
        val step = steps[index]
        if (!step.isCookOrRest) return false
        val range = getStepGroupRange(index)
        return range.first == index
    }

    /**
     * Expects a non-empty list; on an empty list lastIndex is -1 and the indexing throws.
     */
    fun isLastStep(stepId: Int): Boolean = steps[steps.lastIndex].stepId == stepId

    // Spans from the earliest step of the same type up to the last later step that applies to that type
    fun getStepGroupRange(index: Int): IntRange {
        // An out-of-range index yields the whole list; when the list is empty that is 0..-1, an
        // empty range.
        if (index < 0 || index >= steps.size) {
            return IntRange(0, steps.lastIndex)
        }
        val stepType = steps[index].type
        var groupStart = index
        // If no step from index onward applies to the type, including the step at index itself,
        // the end stays at index + 1.
        var groupEnd = index + 1
        // The loop keeps overwriting groupStart all the way down to 0. It therefore ends on the
        // lowest index of that type, even when other types lie in between.
        for (i in index downTo 0) {
            if (steps[i].type == stepType) {
                groupStart = i
            }
        }
        // groupEnd ends on the last matching index. For example, with 5 steps where steps 2 and 4
        // apply, index 2 gives 2..4.
        for (i in index until steps.size) {
            if (steps[i].appliesTo(stepType)) {
                groupEnd = i
            }
        }
        return IntRange(groupStart, groupEnd)
    }

    /**
     * indexOf finds the first element equal to step under RecipeStep's equals. It returns null
     * when the step is absent or is the last one.
     */
    fun getNextStep(step: RecipeStep): RecipeStep? {
        val index = steps.indexOf(step)
        return if (index < 0 || index + 1 == steps.size) null else steps[index + 1]
    }

    /**
     * Starts at 1 and adds one for each earlier step that has a timed exit trigger. For example,
     * with flags true, false, true, index 2 returns 2. An index past the end counts every flagged
     * step.
     */
    fun getStepNumber(index: Int): Int {
        // find the index in our user facing steps that we're currently at
        var stepNum = 1
        for (i in 0 until steps.size) {
            if (index == i) {
                break
            }
            if (steps[i].hasTimedExitTrigger) {
                stepNum++
            }
        }
        return stepNum
    }

    /**
     * Uses the same hasTimedExitTrigger test as getStepNumber, so the two numbering schemes agree.
     */
    fun countTimedSteps(): Int = steps.count { it.hasTimedExitTrigger }

    fun findDimension(name: String): RecipeDimension? =
        dimensions.find { it.name == name }

    /**
     * Searches the dimensions in list order, so a value that appears in two dimensions resolves to
     * the first one.
     */
    fun findEnumValue(enumValue: String): RecipeDimension.EnumValue? =
        dimensions.asSequence().flatMap { it.enumValues.asSequence() }.find { it.value == enumValue }

    /**
     * Returns the raw label field, while findEnumValueLabel goes through getDisplayLabel().
     */
    fun findEnumValueCode(enumValue: String): String? =
        findEnumValue(enumValue)?.label

    fun findEnumValueLabel(enumValue: String): String? =
        findEnumValue(enumValue)?.getDisplayLabel()

    /**
     * Maps each dimension name to its default; if two dimensions share a name, the later one wins.
     * system_platform is taken from the platforms argument, not the property, and is omitted when
     * that list is empty.
     */
    fun buildDimensionValues(platforms: List<String>): Map<String, Any?> {
        val values = mutableMapOf<String, Any?>()
        dimensions.forEach { values[it.name] = it.defaultValue }
        if (platforms.isNotEmpty()) {
            values["system_platform"] = platforms.first()
        }
        return values
    }

    /**
     * Order matters here. resolveReferences rebuilds the steps and inlines references first, the
     * probe flag is then recomputed on that result, and only then can the probe selection step be
     * judged unneeded.
     */
    suspend fun applyDimensionsAndResolveReferences(
        dimensionValues: Map<String, Any?>,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
        getRecipe: (String, Boolean, String, TemperatureUnit) -> Flow<RecipeResult<Recipe>>
    ) {
        logger.d { "applyDimensionsAndResolveReferences($dimensionValues, $languageCode, $temperatureUnit)" }

        // Passing this as the parent resets steps from baseSteps before editing, so repeated calls
        // start fresh instead of stacking edits.
        resolveReferences(this, dimensionValues, languageCode, temperatureUnit, getRecipe)
        updateProbeStepFlag()

        // drop the probe selection step when no step uses a probe
        val indexOfProbeStep = indexOfStepType(StepType.PROBE_SELECTION)
        // The probe flag is recomputed from the flattened steps, including inlined referenced
        // steps. Only the first PROBE_SELECTION step is removed.
        if (indexOfProbeStep >= 0 && !probeStepPresent) {
            // Runs after renumbering, so the remaining stepIds keep a gap. For example, removing
            // id 2 leaves 1, 3, 4.
            steps.removeAt(indexOfProbeStep)
        }

        logger.d { "applyDimensionsAndResolveReferences: Processed Steps for recipe id: $id name: $name" }
        for (step in steps) {
            logger.d { step.toShortString() }
        }
    }

    /**
     * Returns -1 when no step has the type.
     */
    private fun indexOfStepType(type: StepType): Int =
        steps.indexOfFirst { it.type == type }

    /**
     * Stops at the first step with a probe trigger. An empty list leaves the flag false.
     */
    private fun updateProbeStepFlag() {
        probeStepPresent = false
        shortApplyDimensions@ for (step in steps) {
            if (step.hasProbeTrigger) {
                probeStepPresent = true
                break@shortApplyDimensions
            }
        }
    }

    /**
     * Edits apply in stepEdits order against the current list. A later edit can therefore target a
     * step inserted by an earlier one through that step's own stepId. When ids repeat, lookups hit
     * the first match.
     */
    private fun applyDimensions(dimensionValues: Map<String, Any?>) {
        logger.d { "applyDimension($dimensionValues)" }

        this.dimensionValues = dimensionValues
        steps.clear()
        baseSteps.forEach { steps.add(it.copy()) }
        stepEdits.forEach { stepEdit ->
            if (stepEdit.matchesDimensions(dimensionValues)) {
                logger.i {
                    "stepEdit step_id: ${stepEdit.stepId} type: ${stepEdit.type} mask: ${stepEdit.mask} cookStepId: ${stepEdit.editedStep?.stepId}"
                }
                when (stepEdit.type) {
                    EditType.EDIT -> {
                        // Requires both replacement data and an existing target. The target is the
                        // working copy in steps and is changed in place.
                        if (stepEdit.editedStep != null && findStepById(stepEdit.stepId) != null) {
                            applyStepEdit(stepEdit.mask, findStepById(stepEdit.stepId)!!, stepEdit.editedStep)
                        }
                    }
                    // A missing id leaves the list unchanged.
                    EditType.DELETE -> deleteStep(stepEdit.stepId)
                    EditType.INSERT_BEFORE -> {
                        if (stepEdit.editedStep != null) {
                            // A copy of editedStep is inserted, so later renumbering leaves the
                            // step held in stepEdits intact.
                            insertStep(true, stepEdit.stepId, stepEdit.editedStep.copy())
                        }
                    }
                    EditType.INSERT_AFTER -> {
                        if (stepEdit.editedStep != null) {
                            insertStep(false, stepEdit.stepId, stepEdit.editedStep.copy())
                        }
                    }
                }
            }
        }

        updateProbeStepFlag()
    }

    /**
     * Runs recursively on each inlined recipe with the same dimensions, language and unit. Every
     * parent and referenced recipe has its own steps replaced by the flattened list.
     */
    private suspend fun resolveReferences(
        parentRecipe: Recipe,
        dimensionValues: Map<String, Any?>,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
        getRecipe: (String, Boolean, String, TemperatureUnit) -> Flow<RecipeResult<Recipe>>
    ) {
        logger.d { "resolveReferences: Processing recipe ${parentRecipe.id} name: ${parentRecipe.name}" }

        parentRecipe.applyDimensions(dimensionValues)
        val returnSteps = arrayListOf<RecipeStep>()
        for (step in parentRecipe.steps) {
            // The referenced recipe is fetched whenever refRecipeId is set, but it is used only
            // for inline reference steps. first() takes the first emission and throws if the flow
            // completes empty. Any result other than Data becomes null.
            val referencedRecipe = step.refRecipeId?.let { refId ->
                logger.d { "resolveReferences: loading referenced recipe with ID = $refId" }
                val recipe = getRecipe.invoke(refId, true, languageCode, temperatureUnit).first()
                if (recipe is RecipeResult.Data<*>) {
                    recipe.data as Recipe
                } else {
                    null
                }
            }

            // Every step except an inline reference is kept as-is. An inline reference step itself
            // is never kept: it is replaced by the referenced steps, or it disappears when the id
            // is null or the fetch fails.
            if (step.type != StepType.REFERENCE || step.refPresentationHint != ReferencePresentationHint.INLINE) {
                logger.i { "resolveReferences: stepId: ${step.stepId} processing NON referenced step" }
                returnSteps.add(step)
            } else {
                step.refRecipeId?.let { refId ->
                    logger.d { "resolveReferences: stepId: ${step.stepId} processing REFERENCED Step with reference id $refId" }
                }
                step.refRecipeId?.let { refId ->
                    logger.d { "resolveReferences: stepId: ${step.stepId} processing REFERENCED Step with reference id $refId" }
                    referencedRecipe?.let {
                        resolveReferences(
                            it,
                            dimensionValues,
                            languageCode,
                            temperatureUnit,
                            getRecipe
                        )
                        // Adds the same step objects held by the referenced recipe, so the
                        // renumbering below also changes that recipe's steps.
                        returnSteps.addAll(it.steps)
                    } ?: run {
                        logger.e {
                            " Couldn't fetch a referenced recipe with id: $refId"
                        }
                    }
                }
            }
        }
        // Numbers the flattened list from 1. For example, parent A, Ref, B, where Ref resolves to
        // X, Y, becomes A=1, X=2, Y=3, B=4.
        returnSteps.forEachIndexed { index, recipeStep -> recipeStep.stepId = (index + 1) }
        parentRecipe.steps.clear()
        parentRecipe.steps.addAll(returnSteps)
    }

    /**
     * True when any bit of field is set in the mask.
     */
    private fun hasFlag(editMask: Int, field: Int) = (editMask and field) > 0

    private fun IntRange?.hasDuration() = this != null && this.last > 0

    /**
     * Does nothing when the anchor id is absent. Before inserts at the anchor's index and pushes
     * the anchor down; after inserts at the next index. For example, an anchor at index 3 puts an
     * after-insert at index 4.
     */
    private fun insertStep(before: Boolean, stepId: Int, editedStep: RecipeStep) {
        val currentStepIndex = indexOfStepId(stepId)
        if (currentStepIndex >= 0) {
            val index = if (before) currentStepIndex else currentStepIndex + 1
            logger.i { "inserting step id: ${editedStep.stepId} at index: $index ${(if (before) "before" else "after")} id: $stepId description: ${editedStep.title}" }
            if (before) {
                steps.add(index, editedStep)
            } else {
                steps.add(index, editedStep)
            }
        }
    }

    /**
     * Removes only the first step with that id.
     */
    private fun deleteStep(stepId: Int) {
        val index = indexOfStepId(stepId)
        if (index >= 0) {
            logger.i { "deleting step at index: $index id: $stepId description: ${steps[index].description}" }
            steps.removeAt(index)
        }
    }

    /**
     * Bits 0x1 to 0x4000 copy fields from fromStep, then revertStepEdit restores fields from the
     * base step. Because reverts run last, the base value wins when both bits for a field are set.
     * For example, mask 0x801 takes the photo from fromStep and the title from the base.
     */
    private fun applyStepEdit(mask: Int, editStep: RecipeStep, fromStep: RecipeStep) {
        logger.i { "editStep($mask)" }

        if (hasFlag(mask, 0x1)) {
            logger.i { "changing photo for step id:${editStep.stepId} from ${editStep.photoUrl} --> ${fromStep.photoUrl}" }
            editStep.photoUrl = fromStep.photoUrl
        }
        if (hasFlag(mask, 0x2)) {
            logger.i { "changing video for step id:${editStep.stepId} from ${editStep.videoUrl} --> ${fromStep.videoUrl}" }
            editStep.videoUrl = fromStep.videoUrl
        }

        // type changes are not applied
        if (hasFlag(mask, 0x4)) {
        }

        // Exit triggers, base duration and user confirmation move together as one unit.
        if (hasFlag(mask, 0x8)) {
            editStep.exitTriggers = fromStep.exitTriggers
            editStep.baseDuration = fromStep.baseDuration
            editStep.requiresUserConfirmation = fromStep.requiresUserConfirmation
        }

        if (hasFlag(mask, 0x10)) {
            logger.i { "changing title for step id:${editStep.stepId} from ${editStep.title} --> ${fromStep.title}" }
            editStep.title = fromStep.title
        }

        if (hasFlag(mask, 0x20)) {
            logger.i { "changing title for step id:${editStep.stepId} from ${editStep.title} --> ${fromStep.title}" }
            editStep.shortTitle = fromStep.shortTitle
        }

        if (hasFlag(mask, 0x40)) {
            logger.i { "changing description for step id:${editStep.stepId} from ${editStep.description} --> ${fromStep.description}" }
            editStep.description = fromStep.description
        }

        // Can turn a step into a reference or change its target. resolveReferences sees the change
        // because it calls applyDimensions before walking the steps.
        if (hasFlag(mask, 0x4000)) {
            logger.i { "changing related content for step id:${editStep.stepId}" }
            editStep.refRecipeId = fromStep.refRecipeId
            editStep.refPresentationHint = fromStep.refPresentationHint
            editStep.refContributesSupplies = fromStep.refContributesSupplies
        }

        revertStepEdit(mask, editStep)
    }

    /**
     * The base step is found by the edited step's stepId. This matches because applyDimensions
     * runs on freshly copied steps before any renumbering. If no base step has that id, nothing is
     * reverted.
     */
    private fun revertStepEdit(mask: Int, editStep: RecipeStep) {
        // flags from 0x80 upward restore fields from the matching base step
        if (mask >= 0x80) {
            val baseStep = baseSteps.find { it.stepId == editStep.stepId } ?: return

            if (hasFlag(mask, 0x80)) {
                logger.i { "reverting photo for step id:${editStep.stepId} from ${editStep.photoUrl} --> ${baseStep.photoUrl}" }
                editStep.photoUrl = baseStep.photoUrl
            }
            if (hasFlag(mask, 0x100)) {
                logger.i { "reverting video for step id:${editStep.stepId} from ${editStep.videoUrl} --> ${baseStep.videoUrl}" }
                editStep.videoUrl = baseStep.videoUrl
            }

            if (hasFlag(mask, 0x200)) {
            }

            if (hasFlag(mask, 0x400)) {
                editStep.exitTriggers = baseStep.exitTriggers
                editStep.baseDuration = baseStep.baseDuration
                editStep.requiresUserConfirmation = baseStep.requiresUserConfirmation
            }

            if (hasFlag(mask, 0x800)) {
                logger.i { "reverting title for step id:${editStep.stepId} from ${editStep.title} --> ${baseStep.title}" }
                editStep.title = baseStep.title
            }

            if (hasFlag(mask, 0x1000)) {
                logger.i { "reverting title for step id:${editStep.stepId} from ${editStep.title} --> ${baseStep.title}" }
                editStep.shortTitle = baseStep.shortTitle
            }

            if (hasFlag(mask, 0x2000)) {
                logger.i { "reverting description for step id:${editStep.stepId} from ${editStep.description} --> ${baseStep.description}" }
                editStep.description = baseStep.description
            }

            if (hasFlag(mask, 0x8000)) {
                logger.i { "reverting changing related content for step id:${editStep.stepId}" }
                editStep.refRecipeId = baseStep.refRecipeId
                editStep.refPresentationHint = baseStep.refPresentationHint
                editStep.refContributesSupplies = baseStep.refContributesSupplies
            }
        }
    }

    /**
     * Returns a new step; only title, shortTitle, description and exitRequirement pass through the
     * localizer.
     */
    private fun localizeStep(recipeStep: RecipeStep, locale: ProducerLocale): RecipeStep {
        return recipeStep.copy(
            title = RecipeLocalizedUnitParser.localizeUnits(recipeStep.title, locale),
            shortTitle = RecipeLocalizedUnitParser.localizeUnits(recipeStep.shortTitle, locale),
            description = RecipeLocalizedUnitParser.localizeUnits(recipeStep.description, locale),
            exitRequirement = RecipeLocalizedUnitParser.localizeUnits(recipeStep.exitRequirement, locale),
            refPresentationHint = recipeStep.refPresentationHint
        )
    }

    /**
     * copy() runs the constructor again, so the result's working steps come from the localized
     * baseSteps. Steps already resolved on the receiver, its dimensionValues and its probe flag
     * are not carried over. Ingredient and tool entries are rebuilt from their name and notes.
     */
    fun localize(locale: ProducerLocale): Recipe =
        copy(
            id = RecipeLocalizedUnitParser.localizeUnits(id, locale),
            name = RecipeLocalizedUnitParser.localizeUnits(name, locale),
            title = RecipeLocalizedUnitParser.localizeUnits(title, locale),
            shortTitle = RecipeLocalizedUnitParser.localizeUnits(shortTitle, locale),
            ingredientGroups = ingredientGroups.map { group ->
                IngredientGroup(
                    name = RecipeLocalizedUnitParser.localizeUnits(group.name, locale),
                    ingredients = group.ingredients.map { ingredient ->
                    Ingredient(
                        name = RecipeLocalizedUnitParser.localizeUnits(ingredient.name, locale),
                        notes = RecipeLocalizedUnitParser.localizeUnits(ingredient.notes, locale)
                        )
                    }
                )
            },
            tools = tools.map { group ->
                IngredientGroup(
                    name = RecipeLocalizedUnitParser.localizeUnits(group.name, locale),
                    ingredients = group.ingredients.map { tool ->
                    Ingredient(
                        name = RecipeLocalizedUnitParser.localizeUnits(tool.name, locale),
                        notes = RecipeLocalizedUnitParser.localizeUnits(tool.notes, locale)
                        )
                    }
                )
            },
            baseSteps = baseSteps.map { step -> localizeStep(step, locale) },
            stepEdits = stepEdits.map { edit ->
                edit.copy(
                    dimensionEdit = edit.dimensionEdit.map { (k, v) ->
                        when (v.firstOrNull()) {
                            is String -> RecipeLocalizedUnitParser.localizeUnits(k, locale) to (v.map {
                                // Values are localized only when the list's first element is a
                                // String. Each element is cast with as?, so a non-String element
                                // reaches the localizer as null.
                                RecipeLocalizedUnitParser.localizeUnits(
                                    it as? String,
                                    locale
                                )
                            })
                            else -> RecipeLocalizedUnitParser.localizeUnits(k, locale) to v
                        }
                    }.toMap(),
                    editedStep = edit.editedStep?.let { step -> localizeStep(step, locale) }
                )
            },
            dimensions = dimensions.map { dimension ->
                dimension.copy(
                    name = RecipeLocalizedUnitParser.localizeUnits(dimension.name, locale),
                    title = RecipeLocalizedUnitParser.localizeUnits(dimension.title, locale),
                    enumValues = dimension.enumValues.map { enumValue ->
                        RecipeDimension.EnumValue(
                            value = RecipeLocalizedUnitParser.localizeUnits(enumValue.value, locale),
                            label = RecipeLocalizedUnitParser.localizeUnits(enumValue.label, locale),
                            longLabel = RecipeLocalizedUnitParser.localizeUnits(
                                enumValue.longLabel,
                                locale
                            )
                        )
                    },
                    range = dimension.range?.copy(
                        rangeUI = dimension.range.rangeUI?.let { rangeUI ->
                            RecipeDimension.RangeUI(
                                title = RecipeLocalizedUnitParser.localizeUnits(
                                    rangeUI.title,
                                    locale
                                ),
                                quantityLabels = rangeUI.quantityLabels.map { quantityLabel ->
                                    RecipeLocalizedUnitParser.localizeUnits(quantityLabel, locale)
                                }
                            )
                        }
                    )
                )
            },
            privateTags = RecipeLocalizedUnitParser.localizeUnits(privateTags, locale),
        )

    /**
     * Only the class, id and current working steps are compared. The same recipe before and after
     * applyDimensionsAndResolveReferences can therefore be unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Recipe::class.java) return false
        other as Recipe
        if (steps != other.steps) return false
        if (id != other.id) return false
        return true
    }

    /**
     * Built from the same two fields as equals, which keeps equal recipes at equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + steps.hashCode()
        return result
    }
}
