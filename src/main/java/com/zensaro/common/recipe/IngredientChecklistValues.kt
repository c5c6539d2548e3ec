package com.zensaro.common.recipe

object IngredientChecklistValues {
    private val sessionValues = HashMap<String, HashMap<Any, Any>>()

    /**
     * Returns the same map for a given session id on every call, creating and storing it on first
     * use, so callers' edits persist.
     */
    fun valuesForSession(recipeSessionId: String) : HashMap<Any, Any> {
        val found = sessionValues[recipeSessionId]
        // NOTE: assigning values to the new variable will affect the entry in sessionValues
        val values = if (found != null) { found } else {
            val newValues = HashMap<Any, Any>()
            sessionValues[recipeSessionId] = newValues
            newValues
        }
        return values;
    }
}
