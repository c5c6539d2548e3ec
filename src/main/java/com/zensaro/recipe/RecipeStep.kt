package com.zensaro.recipe

import com.zensaro.model.Temperature
import org.lighthousegames.logging.logging

data class RecipeStep(
    /** Identifier used for individual steps */
    var id: Int,

    /** Indicate whether preparation or cooking */
    val type: StepType,

    /** Short, defining description. */
    var title: String,

    /** Really short, concise title to use on limited-width screens */
    var shortTitle: String,

    /** Longer description of the step */
    var description: String,

    /** Expected duration of the step */
    var baseDuration: Int,

    /** Cook mode in use for this step */
    val cookMode: RecipeCookMode,

    /** Indicates if the user needs to confirm to start this step */
    private var requiresUserConfirmation: Boolean,

    /** Whether to list ingredients on the screen **/
    private val includeIngredients: Boolean,

    /** Cavity temperature this step, if applicable. */
    val cavityTemperature: Temperature?,

    /** How does the hardware know that it can launch the next step? */
    val exitRequirement: String,

    /** Optional photo url */
    var photoUrl: String?,

    /** Optional video url */
    var videoUrl: String?,

    /** Requirements to launch the next step */
    var exitTriggers: List<ExitTrigger>,

    var refRecipeId: String?,
    var refPresentationHint: ReferencePresentationHint?,
    var refContributesSupplies: Boolean?,
) {

    fun isIncludeIngredients() =        this.includeIngredients

    /** Is display and start confirmation requirement */
    fun isRequiresUserConfirmation() =         this.requiresUserConfirmation
    fun setRequiresUserConfirmation(b: Boolean) {
        requiresUserConfirmation = b
    }


    /**
     * PREPARATION, SERVING, REFERENCE and PROBE_SELECTION steps are always browsable. Any other
     * type needs a non-empty title plus a description or media, so a COOK step titled "Sear" with
     * no description or media is not.
     */
    fun isBrowsable(): Boolean =
        (type === StepType.PREPARATION || type === StepType.SERVING || type === StepType.REFERENCE || type === StepType.PROBE_SELECTION) || (!title.isEmpty() && (!description.isEmpty() || hasMedia))


    //convenience functions
    val isCooking: Boolean = type === StepType.COOK || type === StepType.REST
    val isRest: Boolean = type === StepType.REST

    /**
     * When other is rest-or-cook, any COOK or REST step matches, even if its type differs from
     * other; otherwise the types must be identical.
     */
    fun matchesType(other: StepType): Boolean =
        if (other.isRestOrCook()&&isCooking) true
        else type === other

    fun hasCavityTrigger():Boolean{
        for(trigger in exitTriggers){
            when(trigger.type){
                ExitTrigger.Type.CAVITY,
                ExitTrigger.Type.CAVITY_TEMP_CEILING,
                ExitTrigger.Type.CAVITY_TEMP_FLOOR -> return true
                else -> continue
            }
        }
        return false
    }
    fun hasProbeTrigger():Boolean{
        for(trigger in exitTriggers){
            when(trigger.type){
                ExitTrigger.Type.PROBE_CONNECTED,
                ExitTrigger.Type.PROBE_TEMP_FLOOR,
                ExitTrigger.Type.PROBE_TEMP_CEILING ->return true
                else ->continue

            }
        }
        return false
    }
    /**
     * Only the first timer-type trigger decides. ETA_TIME_REMAINING counts at any value, while
     * DURATION and ETA_DURATION need a positive target, so [DURATION 0, ETA_TIME_REMAINING 30]
     * gives false.
     */
    fun hasTimerTrigger():Boolean{
        for(trigger in exitTriggers){
            when(trigger.type){
                ExitTrigger.Type.ETA_TIME_REMAINING -> return true
                ExitTrigger.Type.DURATION,
                ExitTrigger.Type.ETA_DURATION -> return  trigger.targetValue> 0

                else ->continue
            }
        }
        return false
    }

    /**
     * Returns the first timer trigger's value, or 0 if there is none; a zero-valued trigger also
     * gives 0.
     */
    fun getDuration():Int{
        for(trigger in exitTriggers){
            when(trigger.type){
                ExitTrigger.Type.ETA_TIME_REMAINING,
                ExitTrigger.Type.DURATION,
                ExitTrigger.Type.ETA_DURATION -> return trigger.targetValue
                else ->continue

            }
        }
        return 0
    }

   /**
    * True when either URL is non-null and non-empty.
    */
   val hasMedia:Boolean get() = !(photoUrl.isNullOrEmpty()&&videoUrl.isNullOrEmpty())

    inline fun hasOutOfBandReference():Boolean{
        // Requires both the out-of-band hint and a referenced recipe id.
        return refPresentationHint== ReferencePresentationHint.OUT_OF_BAND && refRecipeId!=null
    }

    val hasText: Boolean get() = title.length>0||description.length>0


    /**
     * The first probe or cavity temperature trigger wins; 0 means no such trigger or a zero
     * target.
     */
    fun getTemperatureTarget():Int{
        for(trigger in exitTriggers){
            when(trigger.type){
                ExitTrigger.Type.PROBE_TEMP_CEILING,
                ExitTrigger.Type.PROBE_TEMP_FLOOR,
                ExitTrigger.Type.CAVITY_TEMP_CEILING,
                ExitTrigger.Type.CAVITY_TEMP_FLOOR ->
                    return trigger.targetValue

                else ->continue
            }
        }
        return 0
    }

    fun describe() = "RecipeStep(id=${this.id}, type=$type, ${if(this.isBrowsable())"isBrowsable, " else ""}${if(this.requiresUserConfirmation)"userConfirm, "else ""}$exitTriggers title='$title')"

    /** Steps are equal based on id */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecipeStep

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "RecipeStep(id=$id, type=$type, title=$title, shortTitle=$shortTitle, description=$description, baseDuration=$baseDuration, cookMode=$cookMode, requiresUserConfirmation=$requiresUserConfirmation, includeIngredients=$includeIngredients, cavityTemperature=$cavityTemperature, exitRequirement=$exitRequirement, photoUrl=$photoUrl, videoUrl=$videoUrl, exitTriggers=$exitTriggers, refRecipeId=$refRecipeId, refPresentationHint=$refPresentationHint, refContributesSupplies=$refContributesSupplies)"
    }




    companion object{
       val log = logging()
    }


}
