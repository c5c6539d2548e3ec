package com.zensaro.recipe

/** Applies tweaks to a cook [RecipeStep]. */
interface TweakCookStep {

  /** Returns the tweaked [RecipeStep]. */
  fun applyTweak(step: RecipeStep): RecipeStep
}
