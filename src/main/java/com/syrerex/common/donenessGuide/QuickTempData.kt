/*
 * Groups a label, an optional dimension value and a recipe privately.
 */
package com.syrerex.common.donenessGuide

import com.syrerex.recipe.Recipe

class QuickTempData(
    private val label: String,
    private val dimensionValue: String?,
    private val recipe: Recipe,
)
