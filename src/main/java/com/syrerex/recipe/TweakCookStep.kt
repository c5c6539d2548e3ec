package com.syrerex.recipe

/**
 * Returns the step to use in place of the given one.
 */
internal interface TweakCookStep {
    fun tweak(step: RecipeStep): RecipeStep
}
