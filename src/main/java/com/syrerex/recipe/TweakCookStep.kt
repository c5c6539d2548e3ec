/*
 * A contract that maps one recipe step to an adjusted step.
 */
package com.syrerex.recipe

interface TweakCookStep {
    fun tweak(step: RecipeStep): RecipeStep
}
