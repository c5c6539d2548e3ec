/*
 * Returns each recipe step exactly as given, so tweaking leaves every step unchanged.
 */
package com.syrerex.di

import com.syrerex.recipe.RecipeStep
import com.syrerex.recipe.TweakCookStep

internal class ReleaseTweakCookStep : TweakCookStep {
    override fun tweak(step: RecipeStep): RecipeStep = step
}
