/*
 * Holds a recipe summary: two ids, title, image URL, skill level, guidance type and a minimum and
 * maximum total time in minutes.
 */
package com.zensaro.recipe.data

import com.zensaro.recipe.GuidanceType
import com.zensaro.recipe.SkillLevel

data class ShortRecipeData(
    val id: String,
    val universalId: String,
    val title : String,
    val imageUrl : String,
    val skillLevel: SkillLevel,
    val guidance : GuidanceType,
    val totalMinTimeMins : Int,
    val totalMaxTimeMins : Int,
)
