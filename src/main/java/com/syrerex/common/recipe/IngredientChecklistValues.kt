package com.syrerex.common.recipe

internal object IngredientChecklistValues {
    /**
     * Holds one list of strings per RecipeId for as long as this object lives.
     */
    private val checklistCache = HashMap<RecipeId, List<String>>()
}
