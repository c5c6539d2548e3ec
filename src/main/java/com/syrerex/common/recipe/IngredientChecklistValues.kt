package com.syrerex.common.recipe

internal object IngredientChecklistValues {
    /**
     * Holds one list of strings per recipe id for as long as this object lives.
     */
    private val checklistCache = HashMap<String, List<String>>()
}
