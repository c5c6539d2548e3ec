/*
 * Carries one featured recipe summary; converters set imageUrl and videoUrl to an empty string
 * when no asset exists, and times are in minutes.
 */
package com.zensaro.recipe.data

import com.zensaro.recipe.GuidanceType
import com.zensaro.recipe.SkillLevel

data class FeaturedShortRecipeData(
    val id: String,
    val universalId: String,
    val title: String,
    val imageUrl: String,
    val videoUrl: String,
    val skillLevel: SkillLevel,
    val guidance: GuidanceType,
    val totalMinTimeMins: Int,
    val totalMaxTimeMins: Int
)
