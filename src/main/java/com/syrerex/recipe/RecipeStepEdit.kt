package com.syrerex.recipe

import org.lighthousegames.logging.logging

/**
 * Describes one edit to a step, gated on the selected dimension values.
 */
data class RecipeStepEdit(
    /** The stepId to be edited */
    val stepId: Int,
    /** The type of edit */
    val type: EditType,
    /** A bitmask of the changes */
    val mask: Int,
    /** This [RecipeStepEdit] only applies if all the dimensions match this edit */
    val dimensionEdit: Map<String, List<Any>>,
    /** The edited step, if any */
    val editedStep: RecipeStep?,
) {
    /** Returns true if [selectedDimensionValues] matches this edit step */
    fun matchesDimensions(selectedDimensionValues: Map<String, Any?>): Boolean {
        // An empty value list makes that key a wildcard. A key missing from the selection reads as
        // null and fails unless null is listed. An empty dimensionEdit matches everything.
        dimensionEdit.forEach { (key, expectedValues) ->
            if (expectedValues.isNotEmpty() && selectedDimensionValues[key] !in expectedValues)
                return false
        }
        return true
    }

    companion object {
        private val log = logging()
    }

    fun toShortString(): String = "RecipeStepEdit(stepId=$stepId, type=$type, mask=$mask, dimensionEdit=$dimensionEdit, editedStep=${editedStep?.toShortString()})"
}
