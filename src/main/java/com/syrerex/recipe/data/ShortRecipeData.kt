/*
 * Immutable summary of one recipe for list display; the time totals are the summed min and max
 * values set by toShortRecipeData.
 */
package com.syrerex.recipe.data

import com.syrerex.recipe.GuidanceType
import com.syrerex.recipe.SkillLevel

data class ShortRecipeData(
    val id: String,
    val universalId: String,
    val title: String,
    val imageUrl: String,
    val skillLevel: SkillLevel,
    val guidance: GuidanceType,
    val totalMinTimeMins: Int,
    val totalMaxTimeMins: Int
)
