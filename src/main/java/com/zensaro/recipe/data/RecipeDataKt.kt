/*
 * Maps one cook program from the recipe data query to a ShortRecipeData. It returns null when the
 * program, its id or its universal id is missing, and fills other gaps with defaults.
 */
package com.zensaro.recipe.data

import com.zensaro.directus.DirectusClient
import com.zensaro.recipe.graphql.GetRecipeDataQuery

fun GetRecipeDataQuery.Cook_program?.toShortRecipeData(): ShortRecipeData? {
    val cookProgram = this ?: return null
    val cookProgramId = cookProgram.id ?: return null
    val universalId = cookProgram.universalId ?: return null
    // A missing title becomes an empty string rather than rejecting the recipe.
    val title = cookProgram.translations?.getOrNull(0)?.title ?: ""
    // The image id is read through directusAssetReference; with no image, imageUrl ends up as an
    // empty string.
    val imageId = cookProgram.image?.directusAssetReference?.id
    val skillLevel = cookProgram.skillLevel.toSkillLevel()
    val guidance = cookProgram.renderType.toGuidanceType()
    val cookProgramTimes = cookProgram.cookProgramTimes
    // Each missing time part counts as 0, so cooking 20 with no non-cooking value gives a total of
    // 20 minutes.
    val nonCookingTimeMin = cookProgramTimes.nonCookingTimeMin ?: 0
    val nonCookingTimeMax = cookProgramTimes.nonCookingTimeMax ?: 0
    val cookingTimeMin = cookProgramTimes.cookingTimeMin ?: 0
    val cookingTimeMax = cookProgramTimes.cookingTimeMax ?: 0
    return ShortRecipeData(
        id = cookProgramId,
        universalId = universalId,
        title = title,
        imageUrl = imageId?.let { "${DirectusClient.assetsBaseUrl}/$it" } ?: "",
        skillLevel = skillLevel,
        guidance = guidance,
        totalMinTimeMins = cookingTimeMin + nonCookingTimeMin,
        totalMaxTimeMins = cookingTimeMax + nonCookingTimeMax
    )
}
