package com.zensaro.recipe

import org.lighthousegames.logging.logging

data class RecipeStepEdit(
    /* Step the edit applies to */
    val stepId: Int,

    val type: EditType,

    /** mask for stepEdit */
    val mask: Int,

    /* Edit requirements, which must be matched against incoming dimension selections. */
    val dimensionEdit: Map<String, List<Any>>,

    /* Edits to be made to step, if conditions are true. */
    val editedStep: RecipeStep?
) {
    /**
     * Each dimension with a non-empty allowed list must have its selected value in that list; an
     * empty list imposes nothing. A missing selection looks up null. No constraints means a match.
     */
    fun matchesDimensions(selectedDimensionValues: Map<String, Any?>): Boolean {
        //return false immediately if dimension doesn't match selectedDimensionValue, true otherwise
        dimensionEdit.forEach {
            if (it.value.isEmpty()) return@forEach
            if (!(it.value.contains(selectedDimensionValues[it.key] ))) return false
        }
        return true
    }




    fun describe() = "RecipeStepEdit(stepId=${stepId}, type=${type}, mask=${mask}, dimensionEdit=${dimensionEdit}, editedStep=${editedStep?.describe()})"

    override fun toString(): String {
        return "RecipeStepEdit(stepId=$stepId, type=$type, mask=$mask, dimensionEdit=$dimensionEdit, editedStep=$editedStep)"
    }

    companion object{
        val log = logging()

    }

}
