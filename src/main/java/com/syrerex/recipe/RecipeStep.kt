package com.syrerex.recipe

import org.lighthousegames.logging.logging
import com.syrerex.model.Temperature

/**
 * Models one step in a [Recipe]
 *
 * @property isBrowsable Flag if the step may be browsed; PREPARATION, SERVING, REFERENCE and
 *               PROBE_SELECTION steps are, everything else is based on the step's title, description and media.
 * @property hasPhotoOrVideo Flag that this step has a photo or video
 * @property hasCavityTrigger Flag if the step has a trigger on the cavity temperature
 * @property hasTitleOrDescription Flag if the step contains a title or description
 * @property isCookOrRest Flag that this is COOK or REST
 * @property hasTimedExitTrigger Flag if the exit trigger contains any sort of timed exit trigger
 * @property isRest Flag that this is a REST step
 * @property isPreparation Flag that this is a PREPARATION step
 * @property hasProbeTrigger Flag if the step has a trigger on the probe temperature
 * @property isOutOfBandReference Flag if the step has a reference to an out of band recipe
 */
data class RecipeStep(
    /** The ID of this step */
    var stepId: Int,
    /** The type of step */
    val type: StepType,
    /** The title of this step */
    var title: String,
    /** A short title of this step */
    var shortTitle: String,
    /** The description of the step */
    var description: String,
    /** The baseline duration of the step */
    var baseDuration: Int,
    /** The cook mode of the step */
    val cookMode: RecipeCookMode,
    /** Flag that this step requires a user confirmation */
    var requiresUserConfirmation: Boolean,
    /** Flag if this step includes the ingredients */
    val includeIngredients: Boolean,
    /** The cavity temperature of the step, if any */
    val cavityTemperature: Temperature?,
    /** The exit requirement of the step */
    val exitRequirement: String,
    /** Optional URL to a photo */
    var photoUrl: String?,
    /** Optional URL to a video */
    var videoUrl: String?,
    /** The exit triggers of the step */
    var exitTriggers: List<ExitTrigger>,
    /** ID of a referenced recipe, or null */
    var refRecipeId: String?,
    /** How a referenced recipe is presented, or null */
    var refPresentationHint: ReferencePresentationHint?,
    /** Whether a referenced recipe contributes supplies, or null */
    var refContributesSupplies: Boolean?,
) {

    /**
     * The four listed types are always browsable. Any other type needs a non-empty title plus a
     * description, photo or video, so a step with only a title is not browsable.
     */
    val isBrowsable: Boolean
        get() = type == StepType.PREPARATION || type == StepType.SERVING || type == StepType.REFERENCE ||
            type == StepType.PROBE_SELECTION ||
            (title.isEmpty().not() && (description.isEmpty().not() || photoUrl.isNullOrEmpty().not() || videoUrl.isNullOrEmpty().not()))

    /**
     * When both the given type and this step report isCookOrRest, any COOK/REST pairing matches,
     * so asking for REST on a COOK step gives true. Otherwise the types must be equal.
     */
    fun appliesTo(type: StepType): Boolean =
        if (type.isCookOrRest() && this.isCookOrRest) {
            true
        } else this.type == type

    fun toShortString(): String {
        val isBrowsable = if (isBrowsable) "isBrowsable, " else ""
        // This label comes from requiresUserConfirmation.
        val isCavity = if (requiresUserConfirmation) "userConfirm, " else ""
        return "RecipeStep(id=$stepId, type=$type, ${isBrowsable}${isCavity}$exitTriggers title='$title')"
    }

    /**
     * Identity is the step id alone, so two steps with the same id but different content are equal
     * and collapse in sets and map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class.java != RecipeStep::class.java) return false
        return this.stepId == (other as RecipeStep).stepId
    }

    /**
     * Hashes only the id, to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return stepId.hashCode()
    }

    /** Flag if the step has a trigger on the cavity temperature */
    val hasCavityTrigger: Boolean
        get() {
            // True if any trigger in the list is a cavity trigger. An empty list gives false.
            exitTriggers.forEach { trigger ->
                when (trigger.type) {
                    ExitTrigger.Type.CAVITY,
                    ExitTrigger.Type.CAVITY_TEMP_CEILING,
                    ExitTrigger.Type.CAVITY_TEMP_FLOOR -> return true
                    else -> {}
                }
            }
            return false
        }

    /** Flag that this step has a photo or video */
    val hasPhotoOrVideo: Boolean
        get() = photoUrl.isNullOrEmpty().not() || videoUrl.isNullOrEmpty().not()

    /** Flag that this is COOK or REST */
    val isCookOrRest: Boolean = type == StepType.COOK || type == StepType.REST

    /** Flag if the step has a title or description */
    val hasTitleOrDescription: Boolean
        get() = title.isEmpty().not() || description.isEmpty().not()

    /** Flag if the step has a timed exit trigger */
    val hasTimedExitTrigger: Boolean
        get() {
            // The first DURATION, ETA_DURATION or ETA_TIME_REMAINING trigger decides the result
            // and later ones are ignored. For example, [DURATION with targetValue 0,
            // ETA_TIME_REMAINING] gives false. ETA_TIME_REMAINING counts whatever its targetValue
            // is.
            exitTriggers.forEach { trigger ->
                when (trigger.type) {
                    ExitTrigger.Type.DURATION,
                    ExitTrigger.Type.ETA_DURATION -> return trigger.targetValue > 0
                    ExitTrigger.Type.ETA_TIME_REMAINING -> return true
                    else -> {}
                }
            }
            return false
        }

    /** Flag that this is a REST step */
    val isRest: Boolean = type == StepType.REST

    /** Flag that this is a PREPARATION step */
    val isPreparation: Boolean = type == StepType.PREPARATION

    /** Returns the duration time, or 0 if this step doesn't time out. */
    val exitTriggerDuration: Int
        get() {
            // Returns the first timed trigger's targetValue unchanged, which may itself be 0.
            // Unlike hasTimedExitTrigger, a zero value is not skipped here.
            exitTriggers.forEach { trigger ->
                when (trigger.type) {
                    ExitTrigger.Type.DURATION,
                    ExitTrigger.Type.ETA_DURATION,
                    ExitTrigger.Type.ETA_TIME_REMAINING -> return trigger.targetValue
                    else -> {}
                }
            }
            return 0
        }

    /** Flag if the step has a trigger on the probe temperature */
    val hasProbeTrigger: Boolean
        get() {
            // PROBE_CONNECTED counts as a probe trigger even though it carries no temperature.
            exitTriggers.forEach { trigger ->
                when (trigger.type) {
                    ExitTrigger.Type.PROBE_CONNECTED,
                    ExitTrigger.Type.PROBE_TEMP_CEILING,
                    ExitTrigger.Type.PROBE_TEMP_FLOOR -> return true
                    else -> {}
                }
            }
            return false
        }

    /** Flag if the step has a reference to an out of band recipe */
    val isOutOfBandReference: Boolean
        get() = refPresentationHint == ReferencePresentationHint.OUT_OF_BAND && refRecipeId != null

    /** Returns the target value of the first temperature trigger, or 0 if there is none. */
    val temperatureThreshold: Int
        get() {
            // Uses the first ceiling or floor trigger in list order. CAVITY and PROBE_CONNECTED
            // are not counted. A result of 0 can mean either no such trigger or a target of 0.
            exitTriggers.forEach { trigger ->
                when (trigger.type) {
                    ExitTrigger.Type.PROBE_TEMP_CEILING,
                    ExitTrigger.Type.PROBE_TEMP_FLOOR,
                    ExitTrigger.Type.CAVITY_TEMP_CEILING,
                    ExitTrigger.Type.CAVITY_TEMP_FLOOR -> return trigger.targetValue
                    else -> {}
                }
            }
            return 0
        }

    companion object {
        private val log = logging()
    }

    /**
     * Flag if the recipe player may offer a way back to the set-up page (probe selection or
     * preparation) from this step: the steps before the cook, not COOK or REST.
     */
    val canReturnToSetup: Boolean
        get() = !isCookOrRest
}
