package com.syrerex.recipe.data

import com.syrerex.recipe.GuidanceType
import com.syrerex.recipe.SkillLevel

/**
 * Built by toFeaturedRecipeData, where imageUrl and videoUrl become empty strings when the recipe
 * has no such asset.
 */
data class FeaturedShortRecipeData(val id: String, val universalId: String, val title: String, val imageUrl: String, val videoUrl: String, val skillLevel: SkillLevel, val guidance: GuidanceType, val totalMinTimeMins: Int, val totalMaxTimeMins: Int)
